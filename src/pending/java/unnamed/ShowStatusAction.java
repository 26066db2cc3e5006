/*
 * Shows the shared state message in a bubble at 80, 120, and does nothing when the message is
 * empty.
 */
package unnamed;

final class ShowStatusAction implements Task {

    private SlotPanel player;

    ShowStatusAction(SlotPanel pl) {
        player = pl;
    }

    public final void execute() {
        if (!SlotPanel.state.message.equals("")) {
            SlotPanel.showBubble(player, Item.wrap(SlotPanel.state.message, "0"), 80, 120);
        }
    }
}
