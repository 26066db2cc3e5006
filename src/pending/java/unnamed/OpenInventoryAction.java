/*
 * Opens the craft screen only when the owner's selected actor has more than zero ammo.
 */
package unnamed;

final class OpenInventoryAction implements Task {
    private WorldScreen owner;

    OpenInventoryAction(WorldScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (((Actor)this.owner.selectedActor).ammo > 0) {
            CraftScreen.getInstance().open();
        }
    }
}
