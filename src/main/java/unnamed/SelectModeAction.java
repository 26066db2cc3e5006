package unnamed;

final class SelectModeAction implements Task {
   public final void execute() {
      WorldScreen.currentMode = WorldScreen.modeA;
      WorldScreen.currentMode.start(GameCanvas.world.player, GameCanvas.world.target, WorldScreen.modeA.phase);
   }
}
