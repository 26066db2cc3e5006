package unnamed;

final class CloseDeckAction implements Task {
	private DeckPicker picker;

	CloseDeckAction(DeckPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void execute() {
		// Resets the world before clearing the picker's cards.
		GameCanvas.world.start();
		this.picker.selectedIndex = 0;
		this.picker.cards.removeAllElements();
	}
}
