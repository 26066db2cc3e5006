package unnamed;

final class RefreshAction6 implements Task {
    private GameConstants owner;

    RefreshAction6(GameConstants owner) {
        this.owner = owner;
    }

    /**
     * Refreshes the selected actor using its own data.
     */
    public final void execute() {
        GameConstants.refreshTarget(((MapObject) owner.selected).data, owner.selected);
    }
}
