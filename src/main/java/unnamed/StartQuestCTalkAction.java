package unnamed;

final class StartQuestCTalkAction implements Task {
   public final void execute() {
      GameConstants.currentMode = GameConstants.modeC;
      GameConstants.currentMode.start(GameCanvas.world.player, GameCanvas.world.target, GameConstants.modeC.phase);
   }
}
