package unnamed;

final class SetStateOneAction implements Task {
   public final void execute() {
      PacketSender.instance().sendCommand((byte)1);
      GameCanvas.hideMenu();
      GameCanvas.currentScreen.activate();
   }
}
