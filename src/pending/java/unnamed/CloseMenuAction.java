package unnamed;

/**
 * Closes the owner's menu.
 */
final class CloseMenuAction implements Task {
    private GameConstants owner;

    CloseMenuAction(GameConstants owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.setMenuOpen(false);
    }
}
