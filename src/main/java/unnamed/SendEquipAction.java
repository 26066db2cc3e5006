/*
 * Sends the stored equipment id to the server as a boolean operation with type byte 1 and value
 * true, then redraws the screen.
 */
package unnamed;

final class SendEquipAction implements Task {
   private final short equipId;

   SendEquipAction(short equipId) {
      this.equipId = equipId;
   }

   public final void execute() {
      PacketSender.getInstance().sendOpBoolean(this.equipId, (byte)1, true);
      GameCanvas.refreshScreen();
   }
}
