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
		if (GameCanvas.compact) {
			action.screen.state = 5;
		}
		if (InventoryScreen.itemList.size() > 0
				&& action.screen.category == 1 && action.screen.mode != 6) {
			action.screen.applySelection();
		} else if (InventoryScreen.itemList.size() > 0
				&& action.screen.mode == 6) {
			action.screen.applySelection();
		}
	}
}
