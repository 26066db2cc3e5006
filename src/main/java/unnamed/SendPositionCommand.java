/*
 * Sends the current target's tile coordinates in a packet of type -25.
 */
package unnamed;

final class SendPositionCommand implements Task {
  private WorldScreen world;
  
  SendPositionCommand(WorldScreen world) {
    this.world = world;
  }
  
  public final void execute() {
    PacketSender packetSender = this.world.sender;
    // target position in 16-pixel tiles
    int tileX = this.world.target.posX / 16;
    int tileY = this.world.target.posY / 16;
    Packet message = PacketSender.createPacket((byte)-25);
    try {
      message.stream.writeByte(tileX);
      message.stream.writeByte(tileY);
      // Any exception while writing or sending is caught and ignored, so a failed send leaves no
      // trace.
      packetSender.connection.send(message);
    } catch (Exception exception) {}
  }
}
