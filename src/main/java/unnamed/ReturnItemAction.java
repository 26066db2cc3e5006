/*
 * Gives back a pending entry: it raises the count of the ItemSlot found by the entry's cellRow
 * code by one and drops the entry.
 */
package unnamed;

final class ReturnItemAction implements Task {

    private SlotPanel player;
    private final Identifier identifier;

    public final void execute() {
        (ItemSlot.findByCode(this.identifier.cellRow)).count++;
        this.player.pendingItems.removeElement(this.identifier);
    }

    ReturnItemAction(SlotPanel player, Identifier identifier) {
        this.player = player;
        this.identifier = identifier;
    }
}
