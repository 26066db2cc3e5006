/*
 * Sends operation 34 for the stored index with value -1, then closes the current dialog.
 */
package unnamed;

final class ShopClearAction implements Task {
   private WorldScreen world;
   private final int index;

   ShopClearAction(WorldScreen world, int index) {
      this.world = world;
      this.index = index;
   }

   public final void execute() {
      this.world.sender.sendOp34(this.index, -1);
      GameCanvas.dialog = null;
   }
}
