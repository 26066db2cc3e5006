package unnamed;

final class RefreshAction6 implements Task {
    private WorldScreen owner;

    RefreshAction6(WorldScreen owner) {
        this.owner = owner;
    }

    /**
     * Refreshes the selected actor using its own data.
     */
    public final void execute() {
        WorldScreen.refreshTarget(((Actor2) owner.selected).data, owner.selected);
    }
}
