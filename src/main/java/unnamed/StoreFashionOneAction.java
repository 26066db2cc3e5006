package unnamed;

/**
 * Sends fashion code 1 through the shared PacketSender, closes the menu, then re-activates the
 * current screen.
 */
final class StoreFashionOneAction implements Task {
   public final void execute() {
      PacketSender.getInstance().sendFashion((byte)1);
      GameCanvas.closeMenu();
      GameCanvas.currentScreen.activate();
   }
}
