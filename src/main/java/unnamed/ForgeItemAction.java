package unnamed;

final class ForgeItemAction implements Task {
   private InventoryScreen inventory;

   ForgeItemAction(InventoryScreen inventory) {
      this.inventory = inventory;
   }

   public final void execute() {
      if(!InventoryScreen.allSlotsDone(this.inventory)) {
         GameCanvas.showMessage("Bạn chưa bỏ nguyên liệu vào ô!");
      } else {
         if(InventoryScreen.allSlotsDone(this.inventory) && !this.inventory.resetPending) {
            InventoryScreen.buildArrows(this.inventory);
            this.inventory.started = true;
            this.inventory.resetPending = true;
         }

      }
   }
}
