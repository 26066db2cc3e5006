package unnamed;

/**
 * The auto-play menu's "Cài đặt HP": opens the input dialog for the HP threshold, in digits (mode
 * 3, at most 10 characters); its "Ok" sets it (SetHpAction).
 */
final class SetHpPromptAction implements Task {
    public final void execute() {
        GameCanvas.inputDialog.open("HP", new SetHpAction(), 3, 10, true);
        // Assigned after open, so the dialog is already set up when it becomes current.
        GameCanvas.dialog = GameCanvas.inputDialog;
    }
}
