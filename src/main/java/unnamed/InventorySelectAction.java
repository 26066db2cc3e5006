/*
 * Handles a choice from the panel's pendingItems list. It first refreshes the panel and returns if
 * the panel reports it is closed. It then looks for an existing stack with the same code and
 * refuses with a message when the bag is full and no stack exists. Otherwise it opens the numeric
 * input dialog, and StoreQuantityAction receives the current stack count.
 */
package unnamed;

// The player picks an item to take into the bag
final class InventorySelectAction implements Task {
    final SlotPanel player;

    InventorySelectAction(SlotPanel player) {
        this.player = player;
    }

    public final void execute() {
        this.player.prepare();
        if (SlotPanel.isClosed(this.player)) {
            return;
        }
        ItemSlot item = (ItemSlot) this.player.pendingItems.elementAt(this.player.selectedIndex);
        int stackCount = 0;
        boolean found = false;
        ItemSlot slot;
        // When a stack already exists, the item can merge into it even if the bag is full.
        if ((slot = ItemSlot.findByCode(item.code)) != null) {
            stackCount = slot.count;
            found = true;
        }
        if (!found && GameCanvas.world.player.isFull()) {
            // The message goes at the selected cell, and cells are 18 pixels: with index 7 and 5
            // columns, x = 2*18 = 36 and y = 1*18 = 18.
            SlotPanel.drawText(this.player, "Hành trang đã đầy", this.player.selectedIndex % this.player.columns * 18, this.player.selectedIndex / this.player.columns * 18);
            return;
        }
        UnitTemplate def = Assets.getTemplate(item.code);
        GameCanvas.inputDialog.open("Số lượng: ", new StoreQuantityAction(this, def, item, stackCount), 1, 4, true);
        // Making the input dialog the current dialog is what brings it on screen.
        GameCanvas.dialog = GameCanvas.inputDialog;
    }
}
