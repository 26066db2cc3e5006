package unnamed;

/**
 * Closes the spin panel, refreshes the item wheel, then clears the panel's menuOpen flag.
 */
final class CloseWheelPanelAction implements Task {
	public final void execute() {
		this.panel.close();
		ItemWheel.getInstance().refresh();
		this.panel.menuOpen = false;
	}

	private Player2 panel;

	CloseWheelPanelAction(Player2 panel) {
		this.panel = panel;
	}
}
