package unnamed;

final class StartQuestBTalkAction implements Task {
   public final void execute() {
      GameConstants.currentMode = GameConstants.modeB;
      GameConstants.currentMode.start(GameCanvas.world.player, GameCanvas.world.target, GameConstants.modeB.phase);
   }
}
