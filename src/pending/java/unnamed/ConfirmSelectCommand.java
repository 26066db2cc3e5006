/*
 * Confirms the selection only when a target exists and either its zIndex is not -1 or its
 * effectId, read as a MapCharacter, is non-negative.
 */
package unnamed;

final class ConfirmSelectCommand implements Task {
	private SlotPanel player;

	ConfirmSelectCommand(SlotPanel player) {
		this.player = player;
	}

	public final void execute() {
		if (SlotPanel.target != null && (SlotPanel.target.zIndex != -1 || ((MapCharacter) SlotPanel.target).effectId >= 0))
			SlotPanel.confirmSelect(player);
	}
}
