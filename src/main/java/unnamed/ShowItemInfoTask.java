package unnamed;

/**
 * The item menu's "Thông tin": shows the selected item's description (refreshText) when the list
 * is not empty. Mode 6 shows it for either pane, and other modes only while pane 1 has focus.
 */
final class ShowItemInfoTask implements Task {
	private ShowItemMenuAction action;

	ShowItemInfoTask(ShowItemMenuAction a) {
		action = a;
	}

	public final void execute() {
		// On large layouts the 5-tick cooldown is set even when no text gets refreshed.
		if (GameCanvas.largeLayout) {
			action.inventory.cooldown = 5;
		}
		// Both branches do the same refresh, and an empty item list skips both.
		if (CraftScreen.itemList.size() > 0
				&& action.inventory.focusPane == 1 && action.inventory.mode != 6) {
			action.inventory.refreshText();
		} else if (CraftScreen.itemList.size() > 0
				&& action.inventory.mode == 6) {
			action.inventory.refreshText();
		}
	}
}
