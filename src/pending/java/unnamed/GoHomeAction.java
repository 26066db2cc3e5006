/*
 * If an actor is at the world cursor, queues action 1 for its id; otherwise runs the right panel's
 * back action. The menu closes in both cases.
 */
package unnamed;

final class GoHomeAction implements Task {

    private SlotPanel player;

    GoHomeAction(SlotPanel player) {
        this.player = player;
    }

    public final void execute() {
        MapObject actor;
        WorldScreen world = GameCanvas.world;
        if ((actor = (MapCharacter) world.findActor(world.cursorIndex)) != null) {
            GameCanvas.world.actionQueue.add(actor.id, (byte) 1);
        } else {
            ((SoftKeyView) player).rightPanel.onBack.execute();
        }
        GameCanvas.closeMenu();
    }
}
