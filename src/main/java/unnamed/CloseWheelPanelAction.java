package unnamed;

/**
 * Closes the spin panel, refreshes the item wheel, then clears the panel's menuOpen flag.
 */
final class CloseWheelPanelAction implements Task {
	public final void execute() {
		this.panel.close();
		ItemWheel.getInstance().refresh();
		// shown is cleared only after close and the wheel refresh have both run.
		this.panel.shown = false;
	}

	private WheelSpinPanel panel;

	CloseWheelPanelAction(WheelSpinPanel panel) {
		this.panel = panel;
	}
}
