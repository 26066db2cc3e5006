package unnamed;

/**
 * Accepts an item only at requiredLevel 30 or more, within ±5 of targetLevel and of
 * targetCategory.
 */
final class PlaceItemOnSlotCommand implements Task {
  private Player player;
  
  private final Item item;
  
  PlaceItemOnSlotCommand(Player player, Item item) {
    this.player = player;
    this.item = item;
  }
  
  public final void execute() {
    if (this.item.requiredLevel >= 30 && this.item.requiredLevel <= Player.targetLevel + 5 && this.item.requiredLevel >= Player.targetLevel - 5 && this.item.category == Player.targetCategory) {
      // Once slot 2 is filled, the item goes into the first empty slot; if none is empty it stays
      // pending.
      if (Player.slotsOf(this.player)[2] != null) {
        for (int i = 0; i < Player.slotsOf(this.player).length; i++) {
          if (Player.slotsOf(this.player)[i] == null) {
            Player.slotsOf(this.player)[i] = this.item;
            this.player.pending.removeElement(this.item);
            break;
          } 
        } 
      } else if (Player.activeType == this.item.typeIndex) {
        Player.slotsOf(this.player)[2] = this.item;
        this.player.pending.removeElement(this.item);
      } 
    } else {
      GameCanvas.showMessage("Đồ ép phải cùng màu và chênh lệch +-5 level.");
    } 
    this.player.refreshSlots(1);
  }
}
