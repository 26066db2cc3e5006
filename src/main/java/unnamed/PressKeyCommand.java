/*
 * Puts the skill index and active flag into the given slot of the current quick-slot page, then
 * saves all quick slots.
 */
package unnamed;

final class PressKeyCommand implements Task {
	private final int slot;
	private final int index;
	private final boolean active;

	PressKeyCommand(int slot, int index, boolean active) {
		this.slot = slot;
		this.index = index;
		this.active = active;
	}

	public final void execute() {
		QuickSlotManager.slots[WorldScreen.currentPage][this.slot].setSkill(this.index, this.active);
		Packer.saveQuickSlots();
	}
}
