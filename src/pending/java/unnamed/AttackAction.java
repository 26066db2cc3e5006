package unnamed;

/**
 * Sends opcode 66 with the selected index and action 3.
 */
final class AttackAction implements Task {
   private MenuScreen screen;

   AttackAction(MenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender.instance().sendOp66Bytes(this.screen.selectedIndex, 3);
   }
}
