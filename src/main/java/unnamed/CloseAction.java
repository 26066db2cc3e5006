package unnamed;

final class CloseAction implements Task
{

    private Screen player;

	CloseAction(Screen player) {
		this.player = player;
	}

	/**
	 * Closes the player's menu.
	 */
	public final void execute() {
        player.onClose();
    }
}
