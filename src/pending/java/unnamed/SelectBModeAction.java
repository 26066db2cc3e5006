package unnamed;

final class SelectBModeAction implements Task {
   public final void execute() {
      GameConstants.currentMode = GameConstants.modeB;
      GameConstants.currentMode.select(GameCanvas.currentScreen.mode, GameCanvas.currentScreen.target, GameConstants.modeB.phase);
   }
}
