package unnamed;

final class ResetSpinAction implements Task {

    private Player2 panel;

    ResetSpinAction(Player2 panel) {
        this.panel = panel;
    }

    public final void execute() {
        // Resets the player and clears dirty before rebuilding the left panel, menu and footer.
        panel.reset();
        panel.dirty = false;
        panel.leftItem = Player2.buildPanel(panel);
        panel.centerItem = Player2.buildMenu(panel);
        panel.rightItem = Player2.buildFooter(panel);
    }
}
