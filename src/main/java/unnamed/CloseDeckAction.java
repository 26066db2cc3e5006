package unnamed;

final class CloseDeckAction implements Task {
	private LotteryScreen picker;

	CloseDeckAction(LotteryScreen picker) {
		this.picker = picker;
	}

	@Override
	public final void execute() {
		// Resets the world before clearing the picker's numbers.
		GameCanvas.world.start();
		// The index and the numbers are cleared so the next opening starts empty.
		this.picker.selectedIndex = 0;
		this.picker.numbers.removeAllElements();
	}
}
