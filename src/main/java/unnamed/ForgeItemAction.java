package unnamed;

/**
 * Starts crafting on the given CraftScreen once every slot is filled: it builds the screen's
 * arrows and sets started and resetPending. A set resetPending blocks a second start, and unfilled
 * slots show a message instead.
 */
final class ForgeItemAction implements Task {
   private CraftScreen inventory;

   ForgeItemAction(CraftScreen inventory) {
      this.inventory = inventory;
   }

   public final void execute() {
      if(!CraftScreen.allSlotsDone(this.inventory)) {
         GameCanvas.showMessage("Bạn chưa bỏ nguyên liệu vào ô!");
      } else {
         if(CraftScreen.allSlotsDone(this.inventory) && !this.inventory.resetPending) {
            CraftScreen.buildArrows(this.inventory);
            this.inventory.started = true;
            this.inventory.resetPending = true;
         }

      }
   }
}
