package unnamed;

final class SelectAnyModeAction implements Task {
   private final ModeTarget mode;

   SelectAnyModeAction(ModeTarget mode) {
      this.mode = mode;
   }

   public final void execute() {
      WorldScreen.currentQuest = this.mode;
      WorldScreen.currentQuest.start(GameCanvas.world.player, GameCanvas.world.target, this.mode.phase);
   }
}
