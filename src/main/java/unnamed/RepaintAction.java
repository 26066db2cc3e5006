/*
 * A task that only asks GameCanvas to refresh the screen.
 */
package unnamed;

final class RepaintAction implements Task {

	public final void execute() {
		GameCanvas.refreshScreen();
	}
}
