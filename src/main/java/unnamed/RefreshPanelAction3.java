package unnamed;

final class RefreshPanelAction3 implements Task {

    private WheelSpinPanel player2;

    RefreshPanelAction3(WheelSpinPanel pl) {
        player2 = pl;
    }

    public final void execute() {
        // Resets the player and clears dirty before rebuilding the left panel, menu and footer.
        player2.reset();
        player2.dirty = false;
        ((SessionHolder) player2).leftItem = WheelSpinPanel.buildPanel(player2);
        ((SessionHolder) player2).centerItem = WheelSpinPanel.buildMenu(player2);
        ((SessionHolder) player2).rightItem = WheelSpinPanel.buildFooter(player2);
    }
}
