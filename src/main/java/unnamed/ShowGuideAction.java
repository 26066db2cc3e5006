package unnamed;

/**
 * The world menu's "Hướng dẫn": builds a fresh guide panel (ScrollPanel, which asks the server
 * for the text with op -24) and shows it.
 */
final class ShowGuideAction implements Task {
    public final void execute() {
        // Reset comes before getInstance so the panel is built anew rather than reused.
        ScrollPanel.reset();
        ScrollPanel.getInstance().activate();
    }
}
