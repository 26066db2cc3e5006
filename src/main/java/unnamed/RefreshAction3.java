package unnamed;

final class RefreshAction3 implements Task {

	/**
	 * Repaints the canvas when run.
	 */
	public final void execute() {
		GameCanvas.refreshScreen();
	}
}
