/*
 * Loads quick slots, then starts the world; any exception silently skips the steps after it.
 */
package unnamed;

public final class EnterWorldTask implements Task {
	public final void execute() {
		try {
			SaveManager.loadQuickSlots();
			GameCanvas.closeMenu();
			GameCanvas.world.start();
			GameCanvas.menu.active = false;
		} catch (Exception e) {
		}

	}
}
