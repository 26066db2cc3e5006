package unnamed;

/** The bag's "Ép" on an item: opens the merge tab for it (SlotPanel.openMerge). */
final class OpenMergeAction implements Task {
    private final SlotPanel player;
    private final Item item;

    OpenMergeAction(SlotPanel player, Item item) {
        this.player = player;
        this.item = item;
    }

    public final void execute() {
        // The item is the one fixed when the menu entry was built.
        SlotPanel.openMerge(this.player, this.item);
    }
}
