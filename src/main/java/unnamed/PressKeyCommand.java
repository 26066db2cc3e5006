package unnamed;

final class PressKeyCommand implements Task {
	private final int slot;
	private final int index;
	private final boolean flag;

	PressKeyCommand(int slot, int index, boolean flag) {
		this.slot = slot;
		this.index = index;
		this.flag = flag;
	}

	public final void execute() {
		QuickSlotManager.slots[WorldScreen.currentPage][this.slot].setItem(this.index, this.flag);
		Packer.saveQuickSlots();
	}
}
