package unnamed;

final class ConfirmStoreTwoAction implements Task {
	/**
	 * Asks for confirmation before sending choice 2.
	 */
	public final void execute() {
		GameCanvas.confirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new StoreChoiceTwoAction());
	}
}
