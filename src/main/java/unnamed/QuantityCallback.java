package unnamed;

final class QuantityCallback implements Task {
	private final int quantity;

	QuantityCallback(int quantity) {
		this.quantity = quantity;
	}

	@Override
	public final void execute() {
		// Opens the quantity field with the stored amount.
		GameCanvas.inputDialog.open("Số lượng", new BuyQuantityAction(this.quantity), 3, 10, true);
		GameCanvas.dialog = GameCanvas.inputDialog;
	}
}
