package unnamed;

/**
 * Sends the target's tile coordinates in one message of type -25; send errors are ignored.
 */
final class SendPositionCommand implements Task {
  private WorldScreen constants;
  
  SendPositionCommand(WorldScreen paramGameConstants) {
    this.constants = paramGameConstants;
  }
  
  public final void execute() {
    PacketSender packetSender = this.constants.sender;
    // target position in 16-pixel tiles
    int i = ((Actor2)this.constants.target).posX / 16;
    int j = ((Actor2)this.constants.target).posY / 16;
    Packet message = PacketSender.createPacket((byte)-25);
    try {
      // writeByte keeps only the low 8 bits, so tile indexes above 255 wrap.
      message.stream.writeByte(i);
      message.stream.writeByte(j);
      packetSender.connection.send(message);
    } catch (Exception exception) {}
  }
}
