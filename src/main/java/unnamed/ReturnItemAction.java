package unnamed;

/**
 * Undoes a pending add: one unit goes back to the matching slot and the pending entry is dropped.
 */
final class ReturnItemAction implements Task {

    private Player player;
    private final Identifier identifier;

    public final void execute() {
        (ItemSlot.findByCode(this.identifier.cellRow)).count++;
        this.player.pendingItems.removeElement(this.identifier);
    }

    ReturnItemAction(Player player, Identifier identifier) {
        this.player = player;
        this.identifier = identifier;
    }
}
