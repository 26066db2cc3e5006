package unnamed;

/** The bag's "Ép" on an item: opens the merge tab for it (Player.openMerge). */
final class OpenMergeAction implements Task {
    private final Player player;
    private final Item item;

    OpenMergeAction(Player player, Item item) {
        this.player = player;
        this.item = item;
    }

    public final void execute() {
        Player.openMerge(this.player, this.item);
    }
}
