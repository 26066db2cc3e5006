package unnamed;

/**
 * Task that switches the core into one of three modes, or into none.
 */
final class ApplyModeAction implements Task {
   private GameCore core;
   private final int mode;

   ApplyModeAction(GameCore core, int mode) {
      this.core = core;
      this.mode = mode;
   }

   public final void execute() {
      GameCore core = this.core;
      int mode = this.mode;
      GameCore current = core;
      // All three mode flags are cleared first, so at most one stays set.
      core.modeNormal = false;
      current.modeC = false;
      current.modeB = false;
      if (mode == 0) {
         current.modeNormal = true;
         GameConstants.enabled = true;
         GameConstants.paused = false;
      } else if (mode == 1) {
         current.modeB = true;
         GameConstants.enabled = false;
         GameConstants.paused = true;
      } else if (mode == 2) {
         current.modeC = true;
         GameConstants.enabled = true;
         GameConstants.paused = true;
      } else {
         GameConstants.enabled = false;
         GameConstants.paused = false;
      }

      GameConstants.started = GameConstants.enabled;
      // Throws NumberFormatException when either box holds non-numeric text, after the mode flags
      // are already changed.
      GameCore.hp = Integer.parseInt(current.hpBox.text);
      GameCore.mp = Integer.parseInt(current.mpBox.text);
      // Deadline is in tenths of a second: one second from now.
      GameCore.deadline = (int)(System.currentTimeMillis() / (long)100) + 10;
      GameConstants.nextTick = (int)(System.currentTimeMillis() / 1000L) + 1;
      GameCanvas.world.start();
      if (GameConstants.enabled) {
         // Pins the player's target to its current position so it does not keep walking.
         GameCanvas.world.player.targetX = ((MapObject)GameCanvas.world.player).posX;
         GameCanvas.world.player.targetY = ((MapObject)GameCanvas.world.player).posY;
      }

   }
}
