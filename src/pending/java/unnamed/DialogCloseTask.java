/*
 * While a message is shown, restores the saved center key, runs the close task and blanks the
 * lines; otherwise returns to the previous screen.
 */
package unnamed;

final class DialogCloseTask implements Task {
	private DialogScreen dialog;

	DialogCloseTask(DialogScreen screen) {
		dialog = screen;
	}

	public final void execute() {
		if (dialog.ready) {
			dialog.ready = false;
			dialog.centerItem = dialog.savedCenter;
			dialog.closeTask.execute();
			dialog.lines = new String[] { "" };
		} else {
			dialog.previousScreen.activate();
		}
	}
}
