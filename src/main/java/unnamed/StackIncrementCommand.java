/*
 * Moves one unit from a bag stack into the pending list. Units are merged by `id`.
 */
package unnamed;

final class StackIncrementCommand implements Task {
  private SlotPanel player;
  
  private final ItemSlot slot;
  
  StackIncrementCommand(SlotPanel player, ItemSlot slot) {
    this.player = player;
    this.slot = slot;
  }
  
  public final void execute() {
    this.slot.count--;
    // The slot leaves the inventory at zero.
    if (this.slot.count <= 0)
      this.player.bagStacks.removeElement(this.slot); 
    boolean found = false;
    int size = this.player.pendingItems.size();
    for (int i = 0; i < size; i++) {
      ItemSlot itemSlot;
      // A pending slot with the same `id` absorbs the unit by growing its count.
      if ((itemSlot = (ItemSlot)this.player.pendingItems.elementAt(i)).id == this.slot.id) {
        itemSlot.count++;
        found = true;
        break;
      } 
    } 
    // When no pending slot matches, a copy of the bag slot with count 1 is appended. The bag
    // slot's own count is not touched by the copy.
    if (!found) {
      ItemSlot itemSlot;
      (itemSlot = ItemSlot.copyInto(this.slot, new ItemSlot(this.slot.id))).count = 1;
      this.player.pendingItems.addElement(itemSlot);
    } 
    // The refresh runs after both lists have changed.
    this.player.refreshSlots(-1);
  }
}
