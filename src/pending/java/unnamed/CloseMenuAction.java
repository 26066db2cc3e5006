/*
 * Closes the owning world screen's menu by calling setMenuOpen(false).
 */
package unnamed;

final class CloseMenuAction implements Task {
    private WorldScreen owner;

    CloseMenuAction(WorldScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.setMenuOpen(false);
    }
}
