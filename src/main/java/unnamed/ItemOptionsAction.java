package unnamed;

import java.util.Vector;

final class ItemOptionsAction implements Task {
   private SlotPanel player;

   ItemOptionsAction(SlotPanel player) {
      this.player = player;
   }

   public final void execute() {
      SlotPanel grid;
      // Grid rows 0 and 1 are the storage's stacks. Lower rows map to tradeQueue (the bag's stacks)
      // by column only, so with 5 columns, cursor 12 gives entry 2.
      boolean takeOut = (grid = this.player).selectedIndex / grid.columns < 2;
      ItemSlot item = null;
      if (takeOut) {
         if (grid.selectedIndex < grid.pendingItems.size()) {
            item = (ItemSlot)grid.pendingItems.elementAt(grid.selectedIndex);
         }
      } else if (grid.selectedIndex % grid.columns < grid.bagStacks.size()) {
         item = (ItemSlot)grid.bagStacks.elementAt(grid.selectedIndex % grid.columns);
      }

      // An empty cell opens no menu.
      if (item != null) {
         // Pixel position of the selected cell, shifted left by SlotPanel.cellOffset, passed to the
         // info action.
         int x = grid.selectedIndex % grid.columns * grid.cellSize - SlotPanel.cellOffset;
         int y = grid.selectedIndex / grid.columns * grid.cellSize;
         short code = item.code;
         Vector vector;
         (vector = new Vector()).addElement(new MenuItem(!takeOut ? "Bỏ vào" : "Lấy ra", new StockItemAction(grid, takeOut, item)));
         vector.addElement(new MenuItem("Thông tin", new ShowStackInfoAction(grid, code, x, y)));
         GameCanvas.menu.show(vector, 2);
      }
   }
}
