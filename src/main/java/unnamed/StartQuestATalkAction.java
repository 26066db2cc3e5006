package unnamed;

final class StartQuestATalkAction implements Task {
   public final void execute() {
      GameConstants.currentMode = GameConstants.modeA;
      GameConstants.currentMode.start(GameCanvas.world.player, GameCanvas.world.target, GameConstants.modeA.phase);
   }
}
