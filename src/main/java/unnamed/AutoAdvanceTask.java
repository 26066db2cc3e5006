package unnamed;

/**
 * Applies the current inventory selection when the list is not empty. Mode 6 applies it for any
 * category, and other modes only for category 1.
 */
final class AutoAdvanceTask implements Task {
	private ShowItemMenuAction action;

	AutoAdvanceTask(ShowItemMenuAction a) {
		action = a;
	}

	public final void execute() {
		if (GameCanvas.largeLayout) {
			action.inventory.cooldown = 5;
		}
		if (CraftScreen.itemList.size() > 0
				&& action.inventory.focusPane == 1 && action.inventory.mode != 6) {
			action.inventory.refreshText();
		} else if (CraftScreen.itemList.size() > 0
				&& action.inventory.mode == 6) {
			action.inventory.refreshText();
		}
	}
}
