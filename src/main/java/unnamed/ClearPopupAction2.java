package unnamed;

/**
 * Closes whatever dialog is active.
 */
final class ClearPopupAction2 implements Task {

    public final void execute() {
        GameCanvas.dialog = null;
    }
}
