package unnamed;

final class SelectModeAction implements Task {
   public final void execute() {
      GameConstants.currentMode = GameConstants.modeA;
      GameConstants.currentMode.select(GameCanvas.currentScreen.mode, GameCanvas.currentScreen.target, GameConstants.modeA.phase);
   }
}
