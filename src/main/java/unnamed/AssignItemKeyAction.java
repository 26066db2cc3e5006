package unnamed;

final class AssignItemKeyAction implements Task {

    private final int key;
    private final int kind;

    AssignItemKeyAction(int key, int kind) {
        // The page is read when the task runs, not when it is made.
        this.key = key;
        this.kind = kind;
    }

    public final void execute() {
        // Puts the consumable kind on the quick key of the current page, then saves every quick
        // slot so the change persists.
        QuickSlotManager.slots[WorldScreen.currentPage][key].setConsumable(kind);
        Packer.saveQuickSlots();
    }
}
