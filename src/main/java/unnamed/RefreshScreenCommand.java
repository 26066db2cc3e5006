package unnamed;

final class RefreshScreenCommand implements Action {
   public final void execute() {
      GameCanvas.resetScreen();
   }
}
