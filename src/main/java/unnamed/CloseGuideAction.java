package unnamed;

/**
 * The guide's "Đóng" key (ScrollPanel): drops the panel, so the next opening asks for the text
 * again, and goes back to the world.
 */
final class CloseGuideAction implements Task {
    private final ScrollPanel panel;

    CloseGuideAction(ScrollPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        // Both the shared scroll state and this panel's lines are cleared before the world shows
        // again.
        ScrollPanel.reset();
        this.panel.lines = null;
        GameCanvas.world.activate();
    }
}
