package unnamed;

final class SelectCModeAction implements Task {
   public final void execute() {
      GameConstants.currentMode = GameConstants.modeC;
      GameConstants.currentMode.start(GameCanvas.world.player, GameCanvas.world.target, GameConstants.modeC.phase);
   }
}
