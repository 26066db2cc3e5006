/*
 * Clears the HUD and moves the selector's cursor and page back to zero.
 */
package unnamed;

final class ResetAction implements Task {
   private Selector selector;

   ResetAction(Selector selector) {
      this.selector = selector;
   }

   public final void execute() {
      GameCanvas.hud.clear();
      this.selector.cursor = 0;
      this.selector.page = 0;
   }
}
