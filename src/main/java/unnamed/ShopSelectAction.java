/*
 * Reports the selected shop index to the server; unlike ShopClearAction, it leaves the current
 * dialog open.
 */
package unnamed;

final class ShopSelectAction implements Task {
   private WorldScreen world;
   private final int index;

   ShopSelectAction(WorldScreen world, int selectedIndex) {
      this.world = world;
      this.index = selectedIndex;
   }

   public final void execute() {
      this.world.sender.sendShopSelect(this.index);
   }
}
