package unnamed;

final class ApplySkillSlotAction implements Task {
    private final int row;
    private final int col;
    private final boolean flag;

    ApplySkillSlotAction(int i, int j, boolean flag) {
        row = i;
        col = j;
        this.flag = flag;
    }

    public final void execute() {
        // Binds on the current page, then saves every quick slot so the change persists.
        QuickSlotManager.slots[WorldScreen.currentPage][row].setItem(col, flag);
        Packer.saveQuickSlots();
    }
}
