package unnamed;

final class ShowListAction implements Task
{


	private Player player;

	ShowListAction(Player player) {
		this.player = player;
	}

    /**
     * Shows the player's list.
     */
    public final void execute()
    {
    	Player.showList(player);
    }
}
