/*
 * Takes one unit off the storage slot, removing the slot once its count reaches zero, and appends
 * a new entry with the same `defId` to the inventory. The inventory is then scanned to merge the
 * unit and to drop empty slots.
 */
package unnamed;

/**
 * Moves one unit from storage into the inventory when it holds fewer than 6 slots and the item
 * count is below SlotPanel.maxCount.
 */
final class BuyItemCommand2 implements Task {
  private SlotPanel player;
  
  private final ItemSlot slot;
  
  BuyItemCommand2(SlotPanel player, ItemSlot slot) {
    this.player = player;
    this.slot = slot;
  }
  
  public final void execute() {
    // With 6 or more inventory slots the method returns and changes nothing.
    if (this.player.inventory.size() < 6) {
      // The count limit is checked before any list is touched, so a refusal leaves storage intact.
      if (this.player.countItems(false) >= SlotPanel.maxCount) {
        GameCanvas.showMessage("Nguyên liệu đã đủ số lượng.");
        return;
      } 
      this.slot.count--;
      if (this.slot.count <= 0)
        this.player.storage.removeElement(this.slot); 
      ItemSlot itemSlot;
      (itemSlot = new ItemSlot(this.slot.code)).defId = this.slot.defId;
      this.player.inventory.addElement(itemSlot);
    } else {
      return;
    } 
    boolean stacked = false;
    // The size is read after the append, so the entry just added is part of both scans.
    int i = this.player.inventory.size();
    for (int j = 0; j < i; j++) {
      ItemSlot itemSlot;
      // Only the first slot with a matching `defId` grows. The entry appended above carries that
      // `defId` too.
      if ((itemSlot = (ItemSlot)this.player.inventory.elementAt(j)).defId == this.slot.defId) {
        itemSlot.count++;
        stacked = true;
        break;
      } 
    } 
    for (int k = 0; k < i; k++) {
      ItemSlot itemSlot;
      // Slots whose count is zero are dropped from the inventory.
      if ((itemSlot = (ItemSlot)this.player.inventory.elementAt(k)).count == 0)
        this.player.inventory.removeElement(itemSlot); 
    } 
    // Without a match, a copy with count 1 is appended.
    if (!stacked) {
      ItemSlot itemSlot = new ItemSlot(this.slot.defId);
      ItemSlot.copyFields(this.slot, itemSlot);
      itemSlot.count = 1;
      this.player.inventory.addElement(itemSlot);
    } 
  }
}
