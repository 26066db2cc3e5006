package unnamed;

final class OpenMenuAction implements Task {

		private Player player;

		OpenMenuAction(Player player) {
			this.player = player;
		}

	    /**
	     * Opens the player's menu.
	     */
	    public final void execute()
	    {
	        Player.openPanel(player);
	    }
}
