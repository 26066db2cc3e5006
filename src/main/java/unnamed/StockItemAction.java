/*
 * Stocks an item for the panel, then refreshes it. When bulk is set, the slot goes straight to
 * applyEntry. Otherwise one unit moves from the bag slot into pendingItems. Before that move, each
 * recipe whose range covers the slot id is checked, and the action stops with a message once the
 * pending items in that range meet the recipe's required count.
 */
package unnamed;

final class StockItemAction implements Task {

    private SlotPanel player;
    private final boolean bulk;
    private final ItemSlot slot;

    public final void execute() {
        if (!this.bulk) {
            int sum = 0;
            int recipeCount = this.player.recipes.size();
            for (int idx = 0; idx < recipeCount; idx++) {
                Recipe recipe;
                // A recipe covers ids from startRow to startRow + 5. For example, startRow 10
                // covers slot id 13, since 13 - 10 = 3 lies in 0..5.
                if (this.slot.id - (recipe = (Recipe) this.player.recipes.elementAt(idx)).startRow >= 0 && this.slot.id - recipe.startRow <= 5) {
                    int pendingCount = this.player.pendingItems.size();
                    for (int i = 0; i < pendingCount; i++) {
                        ItemSlot itemslot;
                        if ((itemslot = (ItemSlot) this.player.pendingItems.elementAt(i)).id - recipe.startRow >= 0 && itemslot.id - recipe.startRow <= 5) {
                            sum += itemslot.count;
                        }
                    }
                    if (sum >= recipe.requiredCount) {
                        GameCanvas.showMessage("Đã đủ số lượng.");
                        return;
                    }
                }
            }
            boolean found = false;
            int pendingCount = this.player.pendingItems.size();
            for (int idx = 0; idx < pendingCount; idx++) {
                ItemSlot itemslot;
                // A pending stack with the same id gains one unit. If there is none, a copy of the
                // slot with count 1 is appended.
                if ((itemslot = (ItemSlot) this.player.pendingItems.elementAt(idx)).id == this.slot.id) {
                    itemslot.count++;
                    found = true;
                    break;
                }
            }
            if (!found) {
                ItemSlot itemslot = new ItemSlot(this.slot.id);
                ItemSlot.copyInto(this.slot, itemslot);
                itemslot.count = 1;
                this.player.pendingItems.addElement(itemslot);
            }
            // The bag stack gives up the unit and leaves bagStacks when it reaches zero.
            this.slot.count--;
            if (this.slot.count <= 0) {
                this.player.bagStacks.removeElement(this.slot);
            }
        } else {
            SlotPanel.applyEntry(this.player, this.slot);
        }
        SlotPanel.refresh(this.player);
    }

    StockItemAction(SlotPanel player, boolean bulk, ItemSlot slot) {
        this.player = player;
        this.bulk = bulk;
        this.slot = slot;
    }
}
