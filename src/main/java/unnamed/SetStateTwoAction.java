package unnamed;

final class SetStateTwoAction implements Task {
   public final void execute() {
      PacketSender.getInstance().sendFashion((byte)2);
      GameCanvas.closeMenu();
      GameCanvas.currentScreen.activate();
   }
}
