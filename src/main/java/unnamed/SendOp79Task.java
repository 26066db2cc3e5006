package unnamed;

/**
 * Sends packet 79 with the kind byte and a value taken from a table of triples, then resets the
 * radar and reloads assets.
 */
final class SendOp79Task implements Task {
    
    private WorldScreen game;
    
    private final int kind;
    
    private final short[] values;
    
    private final int index;
    
    private final String[] labels;
    
    SendOp79Task(WorldScreen game, int kind, short[] values, int index, String[] labels) {
      this.game = game;
      this.kind = kind;
      this.values = values;
      this.index = index;
      this.labels = labels;
    }
    
    public final void execute() {
      PacketSender packetSender = this.game.sender;
      byte kindByte = (byte)this.kind;
      // Values hold three shorts per entry; the first one is sent, e.g. index 2 reads values[6].
      short value = this.values[this.index * 3];
      Packet dataStream1 = PacketSender.createPacket((byte)79);
      try {
        dataStream1.stream.writeByte(kindByte);
        dataStream1.stream.writeShort(value);
        packetSender.connection.send(dataStream1);
      } catch (Exception exception) {}
      RadarSweep.getInstance().reset();
      RadarSweep.getInstance().setTarget(Collision.state, 0, 0);
      Assets.reload();
      WorldScreen.statusText = this.labels[this.index];
    }
}
