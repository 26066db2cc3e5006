package unnamed;

/**
 * Returns the active slot's item to pending and empties that slot.
 */
final class RemoveFromSlotCommand implements Task {
  private Player player;
  
  private final Item item;
  
  RemoveFromSlotCommand(Player player, Item item) {
    this.player = player;
    this.item = item;
  }
  
  public final void execute() {
    this.player.pending.addElement(this.item);
    Player.slotsOf(this.player)[this.player.activeSlot] = null;
    this.player.refreshSlots(-1);
  }
}
