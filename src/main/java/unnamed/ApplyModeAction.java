/*
 * Applies an auto-play mode: 0 fights, 1 drinks, 2 does both, and any other value turns both off.
 * It sets the matching panel flag and the WorldScreen flags, reads the HP and MP thresholds from
 * the panel's boxes, then starts the world.
 */
package unnamed;

/**
 * Task that switches the auto-play panel into one of three modes, or into none.
 */
final class ApplyModeAction implements Task {
   private AutoPlayPanel panel;
   private final int mode;

   ApplyModeAction(AutoPlayPanel panel, int mode) {
      this.panel = panel;
      this.mode = mode;
   }

   public final void execute() {
      panel.fightMode = false;
      panel.bothMode = false;
      panel.drinkMode = false;
      if (mode == 0) {
         panel.fightMode = true;
         WorldScreen.autoFight = true;
         WorldScreen.autoDrink = false;
      } else if (mode == 1) {
         panel.drinkMode = true;
         WorldScreen.autoFight = false;
         WorldScreen.autoDrink = true;
      } else if (mode == 2) {
         panel.bothMode = true;
         WorldScreen.autoFight = true;
         WorldScreen.autoDrink = true;
      } else {
         WorldScreen.autoFight = false;
         WorldScreen.autoDrink = false;
      }

      // Drink-only mode leaves started false.
      WorldScreen.started = WorldScreen.autoFight;
      AutoPlayPanel.hp = Integer.parseInt(panel.hpBox.text);
      AutoPlayPanel.mp = Integer.parseInt(panel.mpBox.text);
      // deadline counts tenths of a second, so +10 is one second ahead; nextTick counts whole
      // seconds.
      AutoPlayPanel.deadline = (int)(System.currentTimeMillis() / (long)100) + 10;
      WorldScreen.nextTick = (int)(System.currentTimeMillis() / 1000L) + 1;
      GameCanvas.world.start();
      if (WorldScreen.autoFight) {
         // Fighting begins with the player's target set to where it stands.
         GameCanvas.world.player.targetX = GameCanvas.world.player.posX;
         GameCanvas.world.player.targetY = GameCanvas.world.player.posY;
      }

   }
}
