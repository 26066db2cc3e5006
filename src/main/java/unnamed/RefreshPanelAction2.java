package unnamed;

final class RefreshPanelAction2 implements Task {
    private Player panel;

    RefreshPanelAction2(Player panel) {
        this.panel = panel;
    }

    public final void execute() {
        // Delegates to the static refresh on the held panel.
        Player.refresh(this.panel);
    }
}
