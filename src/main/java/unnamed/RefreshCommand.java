/*
 * Menu action that hands its panel to SlotPanel.refresh.
 */
package unnamed;

final class RefreshCommand implements Task {
	private SlotPanel player;

	RefreshCommand(SlotPanel player) {
		this.player = player;
	}

	public final void execute() {
		SlotPanel.refresh(player);
	}
}
