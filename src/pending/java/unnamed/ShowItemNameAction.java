/*
 * Draws the item's name as text at the cursor's cell: cursor 4 with 3 columns gives x=18, y=18.
 */
package unnamed;

// Shows the item's name at the selected cell
final class ShowItemNameAction implements Task {
    private SlotPanel panel;
    private final Item item;

    ShowItemNameAction(SlotPanel panel, Item item) {
        this.panel = panel;
        this.item = item;
    }

    public final void execute() {
        SlotPanel.drawText(this.panel, this.item.getName(), this.panel.cursor % this.panel.columns * 18, this.panel.cursor / this.panel.columns * 18);
    }
}
