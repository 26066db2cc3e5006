package unnamed;

final class RefreshScreenCommand implements Task {
   public final void execute() {
      GameCanvas.closeMenu();
   }
}
