package unnamed;

final class RefreshPanelAction3 implements Task {

    private WheelSpinPanel player2;

    RefreshPanelAction3(WheelSpinPanel pl) {
        player2 = pl;
    }

    public final void execute() {
        // Resets the player and clears dirty before rebuilding the left panel, menu and footer.
        player2.reset();
        player2.stopped = false;
        ((SessionHolder) player2).leftItem = WheelSpinPanel.leftItemFor(player2);
        ((SessionHolder) player2).centerItem = WheelSpinPanel.centerItemFor(player2);
        ((SessionHolder) player2).rightItem = WheelSpinPanel.rightItemFor(player2);
    }
}
