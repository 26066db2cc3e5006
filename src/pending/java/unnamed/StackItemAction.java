/*
 * Moves one unit of an item from a slot in ownedSlots into slotList. The source count drops by
 * one, and the slot leaves ownedSlots at zero. The unit then joins the first slotList entry
 * holding the same item object, or a new slot with count 1, and the panel refreshes.
 */
package unnamed;

final class StackItemAction implements Task {
   private SlotPanel panel;
   private final ItemSlot slot;

   StackItemAction(SlotPanel panel, ItemSlot slot) {
      this.panel = panel;
      this.slot = slot;
   }

   public final void execute() {
      --this.slot.count;
      if (this.slot.count <= 0) {
         this.panel.ownedSlots.removeElement(this.slot);
      }

      boolean found = false;
      int size = this.panel.slotList.size();

      for(int i = 0; i < size; ++i) {
         ItemSlot existing;
         // Entries match by the identity of the item object, not by an id.
         if ((existing = (ItemSlot)this.panel.slotList.elementAt(i)).item == this.slot.item) {
            ++existing.count;
            found = true;
            break;
         }
      }

      if (!found) {
         ItemSlot added = new ItemSlot(this.slot.item);
         added.count = 1;
         this.panel.slotList.addElement(added);
      }

      this.panel.refreshItems(-1);
   }
}
