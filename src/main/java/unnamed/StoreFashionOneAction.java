package unnamed;

final class StoreFashionOneAction implements Task {
   public final void execute() {
      PacketSender.getInstance().sendFlag((byte)1);
      GameCanvas.closeMenu();
      GameCanvas.currentScreen.activate();
   }
}
