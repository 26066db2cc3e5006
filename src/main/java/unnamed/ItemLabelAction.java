/*
 * Builds a multi-line label from the item's name, description and price, then draws it at the cell
 * of the stored index.
 */
package unnamed;

// Shows an item's info label (name, description, price)
final class ItemLabelAction implements Task {

    private SlotPanel player;
    private final ItemDef item;
    private final int index;

    ItemLabelAction(SlotPanel player, ItemDef item, int index) {
        this.player = player;
        this.item = item;
        this.index = index;
    }

    public final void execute() {
        // Each part is wrapped separately and the results are joined; priority 0 marks the price
        // in xu, and any other value marks it in lượng.
        String label = new StringBuffer(String.valueOf(Item.wrapLines(this.item.name, "0"))).append(Item.wrapLines(this.item.description, "0")).append(Item.wrapLines(new StringBuffer("Giá: ").append(this.item.price).append(this.item.priority == 0 ? " xu" : " lượng").toString(), "0")).toString();
        // Cells are 18 pixels square: index 5 with 4 columns draws at x=18, y=18.
        SlotPanel.drawText(this.player, label, this.index % this.player.columns * 18, this.index / this.player.columns * 18);
    }
}
