package unnamed;

final class ShopClearAction implements Task {
   private WorldScreen constants;
   private final int index;

   ShopClearAction(WorldScreen constants, int index) {
      this.constants = constants;
      this.index = index;
   }

   /**
    * -1 is passed as the second argument, and the active menu is closed afterwards.
    */
   public final void execute() {
      this.constants.sender.sendOp34(this.index, -1);
      GameCanvas.dialog = null;
   }
}
