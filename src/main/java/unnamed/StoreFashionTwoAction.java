package unnamed;

final class StoreFashionTwoAction implements Task {
   public final void execute() {
      PacketSender.getInstance().sendFlag((byte)2);
      GameCanvas.closeMenu();
      GameCanvas.currentScreen.activate();
   }
}
