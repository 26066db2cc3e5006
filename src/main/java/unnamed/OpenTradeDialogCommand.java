package unnamed;

/**
 * Asks for confirmation; accepting confirms the trade, rejecting closes the menu.
 */
final class OpenTradeDialogCommand implements Task {
    public final void execute() {
        // Show confirmation dialog with two callbacks (accept/reject)
        GameCanvas.showConfirm("Bạn thật sự muốn trao đổi",
                new ConfirmTradeCommand(), new DismissMenuCommand());
    }
}
