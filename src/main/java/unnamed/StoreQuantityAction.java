package unnamed;

/**
 * The "Ok" of the storage's "Số lượng: " dialog (InventorySelectAction): takes the typed number
 * of units of the storage's stack into the bag, onto the bag's stack of the same code or a new
 * one. A number under 1 or over the stack's count (or no number) moves nothing. The server hears
 * of it when the storage closes (SlotPanel.closeStorage).
 */
final class StoreQuantityAction implements Task {
    private final InventorySelectAction owner;
    private final UnitTemplate def;
    private final ItemSlot item;
    /**
     * Count of the bag's stack, captured when the dialog opened.
     */
    private final int stackCount;

    StoreQuantityAction(InventorySelectAction owner, UnitTemplate def, ItemSlot item, int stackCount) {
        this.owner = owner;
        this.def = def;
        this.item = item;
        this.stackCount = stackCount;
    }

    public final void execute() {
        int quantity;
        try {
            // Empty or non-numeric text throws here and returns with the dialog still open.
            quantity = Integer.parseInt(GameCanvas.inputDialog.inputBox.text);
        } catch (Exception e) {
            return;
        }
        if (quantity <= 0 || quantity > this.item.count) {
            return;
        }
        // The dialog closes only once a number in range is accepted.
        GameCanvas.dialog = null;
        this.item.count -= quantity;
        // A storage stack taken down to zero leaves the pending list.
        if (this.item.count <= 0) {
            this.owner.player.pendingItems.removeElement(this.item);
        }
        // Matches the bag stack by code alone, not by id.
        ItemSlot slot = ItemSlot.findByCode(this.item.code);
        if (slot == null) {
            slot = new ItemSlot();
            slot.id = this.item.id;
            slot.code = this.item.code;
            ItemTables.bagSlots.addElement(slot);
        }
        // The count is set from the captured stackCount rather than added to the current one; for
        // example, 5 plus 3 taken gives 8.
        slot.count = this.stackCount + quantity;
        SlotPanel.refresh(this.owner.player);
        SlotPanel.drawText(this.owner.player, this.def.name + " x" + slot.count, 0, 0);
    }
}
