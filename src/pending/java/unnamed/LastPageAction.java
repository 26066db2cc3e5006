package unnamed;

final class LastPageAction implements Task {
    private SlotPanel panel;

    LastPageAction(SlotPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        // Delegates to the static last-page call on the held panel.
        SlotPanel.lastPage(panel);
    }
}
