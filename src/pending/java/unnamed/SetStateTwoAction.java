package unnamed;

final class SetStateTwoAction implements Task {
   public final void execute() {
      PacketSender.instance().sendCommand((byte)2);
      GameCanvas.hideMenu();
      GameCanvas.currentScreen.activate();
   }
}
