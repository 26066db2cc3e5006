package unnamed;

/**
 * Moves one unit of a slot from inventory into storage, merging with an existing storage stack of
 * the same defId.
 */
final class StackIncrementCommand implements Task {
  private Player player;
  
  private final ItemSlot slot;
  
  StackIncrementCommand(Player paramPlayer, ItemSlot paramItemSlot) {
    this.player = paramPlayer;
    this.slot = paramItemSlot;
  }
  
  public final void execute() {
    this.slot.count--;
    // The slot leaves the inventory at zero, yet its object may still be added to storage below.
    if (this.slot.count <= 0)
      this.player.inventory.removeElement(this.slot); 
    boolean bool = false;
    int i = this.player.storage.size();
    for (int j = 0; j < i; j++) {
      ItemSlot itemSlot;
      if ((itemSlot = (ItemSlot)this.player.storage.elementAt(j)).defId == this.slot.defId) {
        itemSlot.count++;
        bool = true;
        break;
      } 
    } 
    if (!bool) {
      (new ItemSlot(this.slot.defId)).count = 1;
      this.player.storage.addElement(this.slot);
    } 
    this.player.refreshSlots(-1);
  }
}
