/*
 * Draws the target in the panel: an Item directly, anything else as a PlayerData whose posY is
 * looked up among the ItemTables entries.
 */
package unnamed;

final class ShowCellItemAction implements Task {
   private SlotPanel panel;
   private final Object target;
   private final int x;
   private final int posY;

   ShowCellItemAction(SlotPanel panel, Object target, int x, int posY) {
      this.panel = panel;
      this.target = target;
      this.x = x;
      this.posY = posY;
   }

   public final void execute() {
      int count;
      if (this.target instanceof Item) {
         SlotPanel.drawItemAt(this.panel, (Item)this.target, this.panel.baseX, this.x, this.posY);
      } else {
         count = ItemTables.entries.length;

         // Only the first entry with a matching posY triggers a draw of the held item; with no
         // match nothing is drawn.
         for(int i = 0; i < count; ++i) {
            if (ItemTables.entries[i].posY == ((PlayerData)this.target).posY) {
               SlotPanel.drawItem(this.panel, SlotPanel.getHeldItem(), this.x, this.posY);
               break;
            }
         }
      }

   }
}
