package unnamed;

/**
 * Closes the player's menu, refreshes the item wheel, then clears the menuOpen flag.
 */
final class CloseAction3 implements Task {
	public final void execute() {
		this.player.close();
		ItemWheel.getInstance().refresh();
		this.player.menuOpen = false;
	}

	private Player2 player;

	CloseAction3(Player2 player) {
		this.player = player;
	}
}
