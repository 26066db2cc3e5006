package unnamed;

/**
 * Dismisses the current dialog by clearing the active task.
 */
final class ClearDialogC implements Task {
	public final void run() {
		GameCanvas.activeTask = null;
	}

	ClearDialogC() {
	}
}
