/*
 * Clears the panel's target, queues the world player's id, and sets the soft-key menu item to one
 * that runs CloseShopAction.
 */
package unnamed;

final class ShowWaitAction implements Task {

    private SlotPanel player;

    ShowWaitAction(SlotPanel pl) {
        player = pl;
    }

    public final void execute() {
        player.clearTarget();
        GameCanvas.world.actionQueue.addPlayer(GameCanvas.world.player.id);
        ((SoftKeyView) player).menuItem = new MenuItem("Xin chờ", new CloseShopAction());
    }
}
