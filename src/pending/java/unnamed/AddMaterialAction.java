/*
 * Moves one unit from a stock slot into the panel's material list. It does nothing once six or
 * more entries exist, and it shows a message instead when findFreeSlot(false) returns a
 * non-negative index. Otherwise it takes a unit from stock and appends a new entry. It then adds
 * one to the first entry that holds the same item and drops entries whose count is zero.
 */
package unnamed;

// Moves one item from the stock to the material slots
final class AddMaterialAction implements Task {

    private SlotPanel panel;
    private final ItemSlot slot;

    AddMaterialAction(SlotPanel panel, ItemSlot slot) {
        this.panel = panel;
        this.slot = slot;
    }

    public final void execute() {
        if (this.panel.slots.size() < 6) {
            if (this.panel.findFreeSlot(false) >= 0) {
                GameCanvas.showMessage("Nguyên liệu đã đủ số lượng.");
                return;
            }
            // When a stock slot runs out, it leaves stockSlots so it is no longer offered.
            this.slot.count--;
            if (this.slot.count <= 0) {
                this.panel.stockSlots.removeElement(this.slot);
            }
            ItemSlot newSlot;
            (newSlot = new ItemSlot(this.slot.code)).item = this.slot.item;
            this.panel.slots.addElement(newSlot);
        } else {
            return;
        }
        boolean found = false;
        // size is read after the append, so both scans below include the new entry.
        int size = this.panel.slots.size();
        int i;
        for (i = 0; i < size; i++) {
            ItemSlot s;
            // Matching compares item references, not codes; only the first match is incremented.
            if ((s = (ItemSlot) this.panel.slots.elementAt(i)).item == this.slot.item) {
                s.count++;
                found = true;
                break;
            }
        }
        for (i = 0; i < size; i++) {
            ItemSlot s;
            if ((s = (ItemSlot) this.panel.slots.elementAt(i)).count == 0) {
                this.panel.slots.removeElement(s);
            }
        }
        // Without a match, a copy of the stock slot with count 1 is added.
        if (!found) {
            ItemSlot newItem;
            (newItem = new ItemSlot(this.slot.item)).copyFrom(this.slot);
            newItem.count = 1;
            this.panel.slots.addElement(newItem);
        }
    }
}
