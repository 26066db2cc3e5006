package unnamed;

/**
 * Closes the player's menu, refreshes the item wheel, then clears the menuOpen flag.
 */
final class CloseAction3 implements Task {
	public final void execute() {
		this.player.close();
		ItemWheel.getInstance().refresh();
		this.player.shown = false;
	}

	private WheelSpinPanel player;

	CloseAction3(WheelSpinPanel player) {
		this.player = player;
	}
}
