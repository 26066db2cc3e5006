package unnamed;

final class QuantityCallback implements Task {
	private final int quantity;

	QuantityCallback(int quantity) {
		this.quantity = quantity;
	}

	@Override
	public final void execute() {
		// Opens the quantity field with the stored amount.
		GameCanvas.popup.open("Số lượng", new QuantityField(this.quantity), 3, 10, true);
		GameCanvas.activePopup = GameCanvas.popup;
	}
}
