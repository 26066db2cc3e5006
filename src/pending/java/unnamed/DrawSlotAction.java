/*
 * Draws its item in the panel's current mode at the cell for its stored index, where each cell is
 * 18 pixels square.
 */
package unnamed;

final class DrawSlotAction implements Task {

    private SlotPanel panel;
    private final Item item;
    private final int index;

    DrawSlotAction(SlotPanel panel, Item item, int index) {
        this.panel = panel;
        this.item = item;
        this.index = index;
    }

    public final void execute() {
        SlotPanel.drawItem(this.panel, this.item, this.panel.mode, this.index % this.panel.columns * 18, this.index / this.panel.columns * 18);
    }
}
