package unnamed;

final class UseItemAction3 implements Task {

    private final int slot;
    private final int quantity;

    UseItemAction3(int slot, int quantity) {
        this.slot = slot;
        this.quantity = quantity;
    }

    public final void execute() {
        // Looks up the skill in the table row for the current move mode and sends the queued
        // packet immediately.
        QuickSlotManager.slots[WorldScreen.currentPage][0 + slot].setSkill(quantity);
        Packer.saveQuickSlots();
    }
}
