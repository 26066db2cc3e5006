/*
 * Builds the quantities for a completion request and asks the player to confirm it. Each pending
 * slot's count lands in a six-byte row per recipe. Yes runs SendSaveDataAction with the panel and
 * that matrix; no runs ClearDialogCommand. With no pending items nothing is shown.
 */
package unnamed;

final class CompleteConfirmAction implements Task {
   private SlotPanel tradePlayer;

   CompleteConfirmAction(SlotPanel tradePlayer) {
      this.tradePlayer = tradePlayer;
   }

   public final void execute() {
      SlotPanel tp;
      if ((tp = this.tradePlayer).pendingItems.size() != 0) {
         // One row per recipe, six columns each. A slot whose id no recipe covers is dropped, and
         // its cells stay 0.
         byte[][] amounts = new byte[tp.recipes.size()][6];
         int size = tp.pendingItems.size();

         for (int i = 0; i < size; ++i) {
            ItemSlot slot = (ItemSlot)tp.pendingItems.elementAt(i);
            int equipCount = tp.recipes.size();

            for (int j = 0; j < equipCount; ++j) {
               Recipe equip = (Recipe)tp.recipes.elementAt(j);
               int offset;
               // The offset is a column index. For example, position 12 with startRow 9 goes to
               // column 3. Only the first matching equip gets the amount.
               if ((offset = slot.id - equip.startRow) >= 0 && offset <= 5) {
                  amounts[j][offset] = (byte)slot.count;
                  break;
               }
            }
         }

         GameCanvas.showConfirm("Bạn có muốn hoàn thành không ?", new SendSaveDataAction(tp, amounts), new ClearDialogCommand());
      }
   }
}
