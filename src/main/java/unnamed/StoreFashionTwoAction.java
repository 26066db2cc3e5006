package unnamed;

/**
 * Sends fashion code 2 through the shared PacketSender, closes the menu, then re-activates the
 * current screen.
 */
final class StoreFashionTwoAction implements Task {
   public final void execute() {
      PacketSender.getInstance().sendFashion((byte)2);
      GameCanvas.closeMenu();
      GameCanvas.currentScreen.activate();
   }
}
