package unnamed;

/**
 * Copies the core's pending command into the global slot and clears the floating text popups.
 */
final class ReloadAction implements Task {
    private AutoPlayPanel core;

    ReloadAction(AutoPlayPanel core) {
        this.core = core;
    }

    public final void execute() {
        WorldScreen.pendingCommand = this.core.pendingCommand;
        GameCanvas.textPopups.reset();
    }
}
