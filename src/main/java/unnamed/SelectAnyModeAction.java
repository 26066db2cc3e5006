package unnamed;

final class SelectAnyModeAction implements Task {
   private final Quest mode;

   SelectAnyModeAction(Quest mode) {
      this.mode = mode;
   }

   public final void execute() {
      GameConstants.currentMode = this.mode;
      GameConstants.currentMode.start(GameCanvas.world.player, GameCanvas.world.target, this.mode.phase);
   }
}
