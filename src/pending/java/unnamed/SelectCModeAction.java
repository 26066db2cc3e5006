package unnamed;

final class SelectCModeAction implements Task {
   public final void execute() {
      GameConstants.currentMode = GameConstants.modeC;
      GameConstants.currentMode.select(GameCanvas.currentScreen.mode, GameCanvas.currentScreen.target, GameConstants.modeC.phase);
   }
}
