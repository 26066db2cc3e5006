package unnamed;

final class ItemPlaceAction implements Task {
	public final void execute() {
		// slots are laid out in a grid of 18-pixel cells
		SlotPanel.placeItem(this.player, this.item.getIcon(), this.slot % this.player.columns * 18, this.slot / this.player.columns * 18);
	}

	private SlotPanel player;
	private final Item item;
	private final int slot;

	ItemPlaceAction(SlotPanel player, Item item, int slot) {
		this.player = player;
		this.item = item;
		this.slot = slot;
	}
}
