package unnamed;

final class ShopSelectAction implements Task {
   private WorldScreen constants;
   private final int index;

   ShopSelectAction(WorldScreen constants, int selectedIndex) {
      this.constants = constants;
      this.index = selectedIndex;
   }

   /**
    * Sends the selected shop index through the shared packet sender.
    */
   public final void execute() {
      this.constants.sender.sendShopSelect(this.index);
   }
}
