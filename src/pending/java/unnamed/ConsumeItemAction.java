package unnamed;

final class ConsumeItemAction implements Task {
   private InventoryScreen inventory;

   ConsumeItemAction(InventoryScreen inventory) {
      this.inventory = inventory;
   }

   public final void execute() {
      if(!InventoryScreen.hasIngredients(this.inventory)) {
         GameCanvas.showMessage("Bạn chưa bỏ nguyên liệu vào ô!");
      } else {
         if(InventoryScreen.hasIngredients(this.inventory) && !this.inventory.consumed) {
            InventoryScreen.consume(this.inventory);
            this.inventory.changed = true;
            this.inventory.consumed = true;
         }

      }
   }
}
