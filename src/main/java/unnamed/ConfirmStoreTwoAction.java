/*
 * Shows the same fashion-to-chest prompt, but with StoreChoiceTwoAction and ClearDialogCommand as
 * its two choices.
 */
package unnamed;

final class ConfirmStoreTwoAction implements Task {
	public final void execute() {
		GameCanvas.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new StoreChoiceTwoAction(), new ClearDialogCommand());
	}
}
