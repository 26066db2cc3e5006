package unnamed;

final class SelectAnyModeAction implements Task {
   private final ModeTarget mode;

   SelectAnyModeAction(ModeTarget mode) {
      this.mode = mode;
   }

   public final void execute() {
      GameConstants.currentMode = this.mode;
      GameConstants.currentMode.select(GameCanvas.currentScreen.mode, GameCanvas.currentScreen.target, this.mode.phase);
   }
}
