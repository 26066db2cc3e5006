package unnamed;

final class SelectCModeAction implements Task {
   public final void execute() {
      WorldScreen.currentMode = WorldScreen.modeC;
      WorldScreen.currentMode.start(GameCanvas.world.player, GameCanvas.world.target, WorldScreen.modeC.phase);
   }
}
