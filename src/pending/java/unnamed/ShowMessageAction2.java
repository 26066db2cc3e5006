package unnamed;

final class ShowMessageAction2 implements Task {

    private Player player;

    ShowMessageAction2(Player pl) {
        player = pl;
    }

    public final void execute() {
        // Shows the current state message in a bubble at 80, 120.
        Player.showBubble(player, Item.wrap(Player.state.message, "0"), 80, 120);
        GameCanvas.closeMenu();
    }
}
