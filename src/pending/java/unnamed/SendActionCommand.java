/*
 * Builds a packet of type 62 with sub-code 3, the action code as a byte and the market's last
 * action time as a short, then sends it. It then hides the input and shows a wait message.
 * Exceptions while writing or sending are swallowed, so the message appears either way.
 */
package unnamed;

final class SendActionCommand implements Task {
   private Market job;
   private final int actionCode;

   SendActionCommand(Market job, int actionCode) {
      this.job = job;
      this.actionCode = actionCode;
   }

   public final void execute() {
      PacketSender sender = PacketSender.getInstance();
      int lastTime = this.job.lastActionTime;
      int code = this.actionCode;
      int time = lastTime;
      PacketSender packetSender = sender;
      Packet packet = PacketSender.newPacket((byte)62);

      try {
         packet.stream.writeByte(3);
         packet.stream.writeByte(code);
         packet.stream.writeShort(time);
         packetSender.connection.send(packet);
      } catch (Exception e) {
         ;
      }

      GameCanvas.hideInput();
      GameCanvas.showMessage("Xin chờ");
   }
}
