package unnamed;

/**
 * Sends opcode 66 with the selected index and action 2.
 */
final class DefendAction implements Task {
   private WorldScreen screen;

   DefendAction(WorldScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender.getInstance().sendOp66Bytes(this.screen.target.id, 2);
   }
}
