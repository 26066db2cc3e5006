/*
 * Opens the login screen only once a server has been selected.
 */
package unnamed;

final class OpenLoginCommand implements Task {
	public final void execute() {
		if (ServerMenu.selected != -1) {
			GameCanvas.loginScreen.activate();
		}
	}
}
