package unnamed;

final class ResetSpinAction implements Task {

    private Player2 player2;

    ResetSpinAction(Player2 pl) {
        player2 = pl;
    }

    public final void execute() {
        // Resets the player and clears dirty before rebuilding the left panel, menu and footer.
        player2.reset();
        player2.dirty = false;
        ((SessionHolder) player2).leftItem = Player2.buildPanel(player2);
        ((SessionHolder) player2).centerItem = Player2.buildMenu(player2);
        ((SessionHolder) player2).rightItem = Player2.buildFooter(player2);
    }
}
