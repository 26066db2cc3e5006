/*
 * Returns the item in the active slot to the pending list and empties that slot. This reverses
 * `PlaceItemOnSlotCommand`.
 */
package unnamed;

final class RemoveFromSlotCommand implements Task {
  private SlotPanel player;
  
  private final Item item;
  
  RemoveFromSlotCommand(SlotPanel player, Item item) {
    this.player = player;
    this.item = item;
  }
  
  public final void execute() {
    this.player.pending.addElement(this.item);
    SlotPanel.slotsOf(this.player)[this.player.activeSlot] = null;
    // Refreshes with -1, where placing refreshes with 1.
    this.player.refreshSlots(-1);
  }
}
