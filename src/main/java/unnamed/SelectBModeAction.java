package unnamed;

final class SelectBModeAction implements Task {
   public final void execute() {
      WorldScreen.currentMode = WorldScreen.modeB;
      WorldScreen.currentMode.start(GameCanvas.world.player, GameCanvas.world.target, WorldScreen.modeB.phase);
   }
}
