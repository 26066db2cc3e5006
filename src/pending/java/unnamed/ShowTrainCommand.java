/*
 * Menu action that passes its panel to SlotPanel.showTrain.
 */
package unnamed;

final class ShowTrainCommand implements Task {
	private SlotPanel player;

	ShowTrainCommand(SlotPanel player) {
		this.player = player;
	}

	public final void execute() {
		SlotPanel.showTrain(player);
	}
}
