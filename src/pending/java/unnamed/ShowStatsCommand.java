/*
 * Menu action that passes its panel to SlotPanel.showStats.
 */
package unnamed;

final class ShowStatsCommand implements Task {
	private SlotPanel player;

	ShowStatsCommand(SlotPanel player) {
		this.player = player;
	}

	public final void execute() {
		SlotPanel.showStats(player);
	}
}
