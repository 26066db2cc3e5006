/*
 * A task that opens the given SlotPanel through the static SlotPanel.openPanel.
 */
package unnamed;

final class OpenPanelAction implements Task {

		private SlotPanel player;

		OpenPanelAction(SlotPanel player) {
			this.player = player;
		}

	    public final void execute()
	    {
	        SlotPanel.openPanel(player);
	    }
}
