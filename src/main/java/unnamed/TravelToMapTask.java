package unnamed;

/**
 * A map of the world's travel list (WorldScreen.readTravel): sends packet 79 with the kind byte
 * and a value taken from a table of triples, then resets the radar and reloads assets.
 */
final class TravelToMapTask implements Task {
    
    private WorldScreen world;
    
    private final int kind;
    
    private final short[] places;
    
    private final int index;
    
    private final String[] labels;
    
    TravelToMapTask(WorldScreen world, int kind, short[] places, int index, String[] labels) {
      this.world = world;
      this.kind = kind;
      this.places = places;
      this.index = index;
      this.labels = labels;
    }
    
    public final void execute() {
      // Sends through the world's own sender, not PacketSender.getInstance().
      PacketSender packetSender = this.world.sender;
      // Kinds above 127 wrap negative; for example, 200 is sent as -56.
      byte kindByte = (byte)this.kind;
      // Places hold three shorts per entry; the first one is sent, e.g. index 2 reads places[6].
      short value = this.places[this.index * 3];
      Packet packet = PacketSender.createPacket((byte)79);
      try {
        packet.stream.writeByte(kindByte);
        packet.stream.writeShort(value);
        packetSender.connection.send(packet);
      } catch (Exception exception) {}
      // Runs even when the send threw, since that exception is swallowed.
      RadarSweep.getInstance().reset();
      // Points the radar at the current MapGrid.mapId, read before any reply arrives.
      RadarSweep.getInstance().setTarget(MapGrid.mapId, 0, 0);
      Assets.reload();
      // labels is indexed like the place entries, not by triples.
      WorldScreen.statusText = this.labels[this.index];
    }
}
