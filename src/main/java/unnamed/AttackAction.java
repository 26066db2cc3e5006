package unnamed;

/**
 * Sends opcode 66 with the selected index and action 3.
 */
final class AttackAction implements Task {
   private WorldScreen screen;

   AttackAction(WorldScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender.getInstance().sendOp66Bytes(this.screen.target.id, 3);
   }
}
