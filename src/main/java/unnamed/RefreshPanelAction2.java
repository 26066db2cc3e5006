package unnamed;

final class RefreshPanelAction2 implements Task {
    private SlotPanel panel;

    RefreshPanelAction2(SlotPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        // Delegates to the static refresh on the held panel.
        SlotPanel.refresh(this.panel);
    }
}
