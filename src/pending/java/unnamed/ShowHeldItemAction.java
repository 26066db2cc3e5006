/*
 * Draws the held item at the grid cell given by index, 18 pixels per cell.
 */
package unnamed;

final class ShowHeldItemAction implements Task {
   private SlotPanel panel;
   private final int slotIndex;
   private final int index;

   ShowHeldItemAction(SlotPanel panel, int slotIndex, int index) {
      this.panel = panel;
      this.slotIndex = slotIndex;
      this.index = index;
   }

   public final void execute() {
      // Index 7 with 5 columns gives column 2, row 1, so (36, 18).
      SlotPanel.drawItem(this.panel, SlotPanel.getHeldItem(), this.index % this.panel.columns * 18, this.index / this.panel.columns * 18);
   }
}
