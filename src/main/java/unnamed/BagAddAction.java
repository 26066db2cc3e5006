/*
 * Moves one unit from a bag slot into the panel's pending list as an Identifier holding the slot's
 * code. It does nothing once five entries are pending.
 */
package unnamed;

final class BagAddAction implements Task {

    private SlotPanel player;
    private final ItemSlot slot;

    public final void execute() {
        if (this.player.pendingItems.size() < 5) {
            this.slot.count--;
            // A stack that reaches zero leaves bagStacks.
            if (this.slot.count <= 0) {
                this.player.bagStacks.removeElement(this.slot);
            }
            Identifier entry;
            (entry = new Identifier(this.slot.code)).cellRow = this.slot.code;
            this.player.pendingItems.addElement(entry);
        }
    }

    BagAddAction(SlotPanel player, ItemSlot itemSlot) {
        this.player = player;
        this.slot = itemSlot;
    }
}
