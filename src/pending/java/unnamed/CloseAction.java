package unnamed;

final class CloseAction implements Task
{

    private Player player;

	CloseAction(Player player) {
		this.player = player;
	}

	/**
	 * Closes the player's menu.
	 */
	public final void execute() {
        player.closeMenu();
    }
}
