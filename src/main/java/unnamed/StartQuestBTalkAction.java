package unnamed;

final class StartQuestBTalkAction implements Task {
   public final void execute() {
      // Makes secondQuest the current quest and starts it with the player, the current target and
      // secondQuest's own phase.
      WorldScreen.currentQuest = WorldScreen.secondQuest;
      WorldScreen.currentQuest.start(GameCanvas.world.player, GameCanvas.world.target, WorldScreen.secondQuest.phase);
   }
}
