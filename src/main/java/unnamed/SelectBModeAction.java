package unnamed;

final class SelectBModeAction implements Task {
   public final void execute() {
      WorldScreen.currentQuest = WorldScreen.secondQuest;
      WorldScreen.currentQuest.start(GameCanvas.world.player, GameCanvas.world.target, WorldScreen.secondQuest.phase);
   }
}
