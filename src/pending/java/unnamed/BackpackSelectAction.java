/*
 * Handles choosing one of the player's items to take out. It first updates the panel and stops if
 * the panel is busy. It uses the item's speed field as the code to find an existing backpack
 * stack. A full backpack with no such stack gets a message in the cell. Otherwise a quantity menu
 * opens, and BackpackQuantityAction receives the current stack count.
 */
package unnamed;

// The player picks an item to take out into the backpack
final class BackpackSelectAction implements Task {
    final SlotPanel panel;

    BackpackSelectAction(SlotPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        this.panel.update();
        if (SlotPanel.isBusy(this.panel)) {
            return;
        }
        ItemDef item = (ItemDef) GameCanvas.player.items.elementAt(this.panel.cursor);
        int stackCount = 0;
        boolean found = false;
        ItemSlot slot;
        if ((slot = ItemSlot.findByCode(item.speed)) != null) {
            stackCount = slot.count;
            found = true;
        }
        if (!found && GameCanvas.player.backpack.isFull()) {
            // Cells are 18 pixels: with cursor 7 and 3 columns, x = 1*18 = 18 and y = 2*18 = 36.
            SlotPanel.drawText(this.panel, "Hành trang đã đầy", this.panel.cursor % this.panel.columns * 18, this.panel.cursor / this.panel.columns * 18);
            return;
        }
        ItemDef def = Assets.findDef(item.speed);
        GameCanvas.dialog.showMenu("Số lượng: ", new BackpackQuantityAction(this, def, item, stackCount), 1, 4, true);
        // The dialog becomes the current screen so it is shown and receives input.
        GameCanvas.currentScreen = GameCanvas.dialog;
    }
}
