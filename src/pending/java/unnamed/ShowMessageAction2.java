/*
 * Shows the shared state message, passed through Item.wrap, in a bubble at 80, 120, then closes
 * the menu.
 */
package unnamed;

final class ShowMessageAction2 implements Task {

    private SlotPanel player;

    ShowMessageAction2(SlotPanel pl) {
        player = pl;
    }

    public final void execute() {
        SlotPanel.showBubble(player, Item.wrap(SlotPanel.state.message, "0"), 80, 120);
        GameCanvas.closeMenu();
    }
}
