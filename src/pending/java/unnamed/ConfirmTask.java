/*
 * Runs the right soft-key action of the host screen's owner view, then closes the dialog.
 */
package unnamed;

final class ConfirmTask implements Task {
	private PutInSlotAction host;

	ConfirmTask(PutInSlotAction h) {
		host = h;
	}

	public final void execute() {
		((SoftKeyView) host.screen.owner).rightItem.action.execute();
		GameCanvas.closeDialog();
	}
}
