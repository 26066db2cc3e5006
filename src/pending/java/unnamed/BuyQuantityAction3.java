/*
 * Reads the typed quantity and, if it fits the table entry's remaining room, sends a buy request
 * for that entry and redraws.
 */
package unnamed;

final class BuyQuantityAction3 implements Task {
   private final int index;

   BuyQuantityAction3(int index) {
      this.index = index;
   }

   public final void execute() {
      try {
         int quantity;
         // With maxCount 99 and count 90, only 1 to 9 pass; non-numeric text throws and is
         // silently ignored.
         if ((quantity = Integer.parseInt(GameCanvas.session.inputBox.text)) <= 0 || quantity > ItemTables.entries[this.index].maxCount - ItemTables.entries[this.index].count) {
            return;
         }

         GameCanvas.game.sender.sendBuyQuantity((short)this.index, 1, quantity);
         GameCanvas.refreshView();
      } catch (Exception e) {
         return;
      }
   }
}
