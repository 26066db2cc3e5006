package unnamed;

/**
 * Moves one unit of a slot from inventory into storage, merging with an existing storage stack of
 * the same defId.
 */
final class StackIncrementCommand implements Task {
  private SlotPanel player;
  
  private final ItemSlot slot;
  
  StackIncrementCommand(SlotPanel paramPlayer, ItemSlot paramItemSlot) {
    this.player = paramPlayer;
    this.slot = paramItemSlot;
  }
  
  public final void execute() {
    this.slot.count--;
    // The slot leaves the inventory at zero.
    if (this.slot.count <= 0)
      this.player.bagStacks.removeElement(this.slot); 
    boolean bool = false;
    int i = this.player.pendingItems.size();
    for (int j = 0; j < i; j++) {
      ItemSlot itemSlot;
      if ((itemSlot = (ItemSlot)this.player.pendingItems.elementAt(j)).id == this.slot.id) {
        itemSlot.count++;
        bool = true;
        break;
      } 
    } 
    if (!bool) {
      ItemSlot itemSlot;
      (itemSlot = ItemSlot.copyInto(this.slot, new ItemSlot(this.slot.id))).count = 1;
      this.player.pendingItems.addElement(itemSlot);
    } 
    this.player.refreshSlots(-1);
  }
}
