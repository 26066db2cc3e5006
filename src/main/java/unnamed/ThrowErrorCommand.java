/*
 * Throws NullPointerException whenever the panel's item list is non-empty; otherwise it does
 * nothing.
 */
package unnamed;

final class ThrowErrorCommand implements Task {
	private SlotPanel panel;

	ThrowErrorCommand(SlotPanel panel) {
		this.panel = panel;
	}

	public final void execute() {
		if (this.panel.items.size() != 0) {
			throw new NullPointerException();
		}
	}
}
