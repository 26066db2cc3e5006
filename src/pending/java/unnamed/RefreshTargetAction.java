/*
 * Hands the owner's selected object, cast to MapObject for its data, to WorldScreen.refreshTarget
 * along with the object itself.
 */
package unnamed;

final class RefreshTargetAction implements Task {
    private WorldScreen owner;

    RefreshTargetAction(WorldScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        WorldScreen.refreshTarget(((MapObject) owner.selected).data, owner.selected);
    }
}
