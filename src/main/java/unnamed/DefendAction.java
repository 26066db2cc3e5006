package unnamed;

/**
 * Sends opcode 66 with the selected index and action 2.
 */
final class DefendAction implements Task {
   private GameConstants screen;

   DefendAction(GameConstants screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender.getInstance().sendOp66Bytes(this.screen.target.id, 2);
   }
}
