/*
 * If the screen is active and the canvas not busy, prepares it, saves the cursor as savedX and
 * savedY and runs its commit task; otherwise shows its panel.
 */
package unnamed;

final class ProcessTurnAction implements Task {
   private MenuScreen screen;

   ProcessTurnAction(MenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if(MenuScreen.isActive(this.screen) && !GameCanvas.busy) {
         MenuScreen.prepare(this.screen);
         ((SoftKeyView)this.screen).savedX = this.screen.cursorX;
         ((SoftKeyView)this.screen).savedY = this.screen.cursorY;
         this.screen.commitTask.execute();
      } else {
         this.screen.panel.show();
      }
   }
}
