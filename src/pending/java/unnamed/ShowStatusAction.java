package unnamed;

final class ShowStatusAction implements Task {

    private Player player;

    ShowStatusAction(Player pl) {
        player = pl;
    }

    public final void execute() {
        // Nothing is shown for an empty message.
        if (!Player.state.message.equals("")) {
            Player.showBubble(player, Item.wrap(Player.state.message, "0"), 80, 120);
        }
    }
}
