/*
 * Maps the panel's cursor to a shop item and asks the player to confirm buying it; confirming runs
 * a BuyStoreItemAction.
 */
package unnamed;

final class SelectStoreItemAction implements Task  {
    private SlotPanel panel;

    SelectStoreItemAction(SlotPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        this.panel.update();
        // A cursor at or past the total item count cannot match anything. A full backpack is
        // refused before any search starts.
        if (this.panel.cursor >= Assets.items.size()) {
            return;
        }
        if (GameCanvas.player.backpack.isFull()) {
            GameCanvas.showMessage("Hành trang đã đầy.");
            return;
        }
        int count = 0;
        int len = Assets.items.size();
        for (int i = 0; i < len; i++) {
            ItemDef item;
            // Only in-stock items of KIND_FILTER count toward the cursor: with cursor 1, the
            // second such item is chosen and other items are skipped. When nothing matches, no
            // prompt appears.
            if ((item = (ItemDef) Assets.items.elementAt(i)).kind == SlotPanel.KIND_FILTER && item.inStock) {
                if (count == this.panel.cursor) {
                    GameCanvas.confirm("Bạn có muốn mua vật phẩm này không ?", new BuyStoreItemAction((ItemDef) Assets.items.elementAt(i)));
                    return;
                }
                count++;
            }
        }
    }
}
