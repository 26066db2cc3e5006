package unnamed;

final class ClearDialogCommand
implements Task {
    public final void run() {
        // Dropping the reference closes the dialog.
        GameCanvas.dialog = null;
    }
}
