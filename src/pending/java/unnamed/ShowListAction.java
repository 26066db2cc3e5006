/*
 * A task that shows the list for the given SlotPanel through the static SlotPanel.showList.
 */
package unnamed;

final class ShowListAction implements Task
{


	private SlotPanel player;

	ShowListAction(SlotPanel player) {
		this.player = player;
	}

    public final void execute()
    {
    	SlotPanel.showList(player);
    }
}
