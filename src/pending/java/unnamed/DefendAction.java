package unnamed;

/**
 * Sends opcode 66 with the selected index and action 2.
 */
final class DefendAction implements Task {
   private MenuScreen screen;

   DefendAction(MenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender.instance().sendOp66Bytes(this.screen.selectedIndex, 2);
   }
}
