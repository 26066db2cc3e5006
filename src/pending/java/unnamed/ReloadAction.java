package unnamed;

/**
 * Copies the panel's pending command into the global slot and clears the floating text popups.
 */
final class ReloadAction implements Task {
    private AutoPlayPanel panel;

    ReloadAction(AutoPlayPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        WorldScreen.pendingCommand = this.panel.pendingCommand;
        GameCanvas.textPopups.reset();
    }
}
