package unnamed;

final class StartQuestATalkAction implements Task {
   public final void execute() {
      // Makes firstQuest the current quest and starts it with the player, the current target and
      // firstQuest's own phase.
      WorldScreen.currentQuest = WorldScreen.firstQuest;
      WorldScreen.currentQuest.start(GameCanvas.world.player, GameCanvas.world.target, WorldScreen.firstQuest.phase);
   }
}
