/*
 * Places an item from the pending list into one of the panel's upgrade slots, after checking level
 * and category.
 */
package unnamed;

final class PlaceItemOnSlotCommand implements Task {
  private SlotPanel player;
  
  private final Item item;
  
  PlaceItemOnSlotCommand(SlotPanel player, Item item) {
    this.player = player;
    this.item = item;
  }
  
  public final void execute() {
    // The item is accepted only when its level is at least 30, lies within 5 of `targetLevel` and
    // its category matches. For example, with `targetLevel` 40, levels 35 to 45 pass.
    if (this.item.requiredLevel >= 30 && this.item.requiredLevel <= SlotPanel.targetLevel + 5 && this.item.requiredLevel >= SlotPanel.targetLevel - 5 && this.item.category == SlotPanel.targetCategory) {
      // Once slot 2 is filled, the item goes to the first empty slot. If no slot is empty, it
      // stays pending.
      if (SlotPanel.slotsOf(this.player)[2] != null) {
        for (int i = 0; i < SlotPanel.slotsOf(this.player).length; i++) {
          if (SlotPanel.slotsOf(this.player)[i] == null) {
            SlotPanel.slotsOf(this.player)[i] = this.item;
            this.player.pending.removeElement(this.item);
            break;
          } 
        } 
      } else if (SlotPanel.activeType == this.item.typeIndex) {
        // Slot 2 takes the item only when `activeType` equals its `typeIndex`. Otherwise nothing
        // changes.
        SlotPanel.slotsOf(this.player)[2] = this.item;
        this.player.pending.removeElement(this.item);
      } 
    } else {
      GameCanvas.showMessage("Đồ ép phải cùng màu và chênh lệch +-5 level.");
    } 
    // The slots are refreshed on every path, including the rejection message.
    this.player.refreshSlots(1);
  }
}
