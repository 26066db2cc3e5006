package unnamed;

final class StartQuestCTalkAction implements Task {
   public final void execute() {
      // Makes thirdQuest the current quest and starts it with the player, the current target and
      // thirdQuest's own phase.
      WorldScreen.currentQuest = WorldScreen.thirdQuest;
      WorldScreen.currentQuest.start(GameCanvas.world.player, GameCanvas.world.target, WorldScreen.thirdQuest.phase);
   }
}
