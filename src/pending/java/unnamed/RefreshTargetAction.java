package unnamed;

final class RefreshTargetAction implements Task {
    private GameConstants owner;

    RefreshTargetAction(GameConstants owner) {
        this.owner = owner;
    }

    /**
     * Refreshes the selected actor using its own data.
     */
    public final void execute() {
        GameConstants.refreshTarget(((MapObject) owner.selected).data, owner.selected);
    }
}
