package unnamed;

final class SelectModeAction implements Task {
   public final void execute() {
      WorldScreen.currentQuest = WorldScreen.firstQuest;
      WorldScreen.currentQuest.start(GameCanvas.world.player, GameCanvas.world.target, WorldScreen.firstQuest.phase);
   }
}
