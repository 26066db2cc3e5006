package unnamed;

/**
 * Dismisses the current dialog by clearing the active task.
 */
final class ClearDialogB implements Task {
	public final void execute() {
		GameCanvas.dialog = null;
	}

	ClearDialogB() {
	}
}
