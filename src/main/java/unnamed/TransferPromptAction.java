package unnamed;

/**
 * The world menu's "Chuyển tiền": opens the input dialog for the amount, in digits (mode 3, at
 * most 10 characters); its "Ok" sends it (TransferMoneyAction, op -20).
 */
final class TransferPromptAction implements Task {
    public final void execute() {
        GameCanvas.inputDialog.open("Số tiền muốn chuyển", new TransferMoneyAction(), 3, 10, true);
        // Assigned after open, so the dialog is set up before it becomes current.
        GameCanvas.dialog = GameCanvas.inputDialog;
    }
}
