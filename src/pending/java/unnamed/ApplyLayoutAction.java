/*
 * Applies the stored layout array, kept by reference, to the world screen and then redraws it.
 */
package unnamed;

final class ApplyLayoutAction implements Task {
   private final short[] layout;

   ApplyLayoutAction(short[] layout) {
      this.layout = layout;
   }

   public final void execute() {
      GameCanvas.world.applyLayout(this.layout);
      GameCanvas.refreshScreen();
   }
}
