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
		SkillTable.slots[GameConstants.pageIndex][this.slot].setKey(this.index, this.flag);
		Packer.pack();
	}
}
