package unnamed;

final class OpenPanelAction implements Task {

		private Player player;

		OpenPanelAction(Player player) {
			this.player = player;
		}

	    /**
	     * Opens the player's panel.
	     */
	    public final void execute()
	    {
	        Player.openPanel(player);
	    }
}
