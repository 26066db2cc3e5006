package unnamed;

final class OpenMenuAction implements Task {

		private SlotPanel player;

		OpenMenuAction(SlotPanel player) {
			this.player = player;
		}

	    /**
	     * Opens the player's menu.
	     */
	    public final void execute()
	    {
	        SlotPanel.openPanel(player);
	    }
}
