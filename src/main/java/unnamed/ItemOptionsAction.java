package unnamed;

import java.util.Vector;

final class ItemOptionsAction implements Task {
   private SlotPanel tradePlayer;

   ItemOptionsAction(SlotPanel tp) {
      this.tradePlayer = tp;
   }

   public final void execute() {
      SlotPanel tp;
      // Grid rows 0 and 1 are bag slots. Lower rows map to secondaryItems by column only, so with
      // 5 columns, cursor 12 gives entry 2.
      boolean takeOut = (tp = this.tradePlayer).selectedIndex / tp.columns < 2;
      ItemSlot item = null;
      if (takeOut) {
         if (tp.selectedIndex < tp.pendingItems.size()) {
            item = (ItemSlot)tp.pendingItems.elementAt(tp.selectedIndex);
         }
      } else if (tp.selectedIndex % tp.columns < tp.bagStacks.size()) {
         item = (ItemSlot)tp.bagStacks.elementAt(tp.selectedIndex % tp.columns);
      }

      // An empty cell opens no menu.
      if (item != null) {
         ItemSlot selected = item;
         // Pixel position of the selected cell, shifted left by SlotPanel.cellOffset, passed to the
         // info action.
         int x = tp.selectedIndex % tp.columns * tp.cellSize - SlotPanel.cellOffset;
         int y = tp.selectedIndex / tp.columns * tp.cellSize;
         short position = item.code;
         Vector vector;
         (vector = new Vector()).addElement(new MenuItem(!takeOut ? "Bỏ vào" : "Lấy ra", new StockItemAction(tp, takeOut, selected)));
         vector.addElement(new MenuItem("Thông tin", new PlaceItemAction(tp, position, x, y)));
         GameCanvas.menu.show(vector, 2);
      }
   }
}
