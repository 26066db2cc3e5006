/*
 * Menu action that passes its panel to SlotPanel.showHelp.
 */
package unnamed;

final class ShowHelpCommand implements Task {
	private SlotPanel player;

	ShowHelpCommand(SlotPanel player) {
		this.player = player;
	}

	public final void execute() {
		SlotPanel.showHelp(player);
	}
}
