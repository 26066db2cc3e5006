/*
 * Adds the item to returnedItems, clears the grid cell under the cursor, then moves the cursor by
 * -1.
 */
package unnamed;

// Removes the item from its slot
final class ReturnGridItemAction implements Task {
    private SlotPanel panel;
    private final Item item;

    ReturnGridItemAction(SlotPanel panel, Item item) {
        this.panel = panel;
        this.item = item;
    }

    public final void execute() {
        this.panel.returnedItems.addElement(this.item);
        // The cell is cleared before moveCursor runs, so the cursor's old position is the one
        // emptied.
        SlotPanel.itemGrid(this.panel)[this.panel.cursor] = null;
        this.panel.moveCursor(-1);
    }
}
