/*
 * Sends an op-66 request for the item's uid, unless the pending list already holds 12 entries or
 * the item is already pending.
 */
package unnamed;

final class AddTradeItemCommand implements Task {
	private final Item item;

	AddTradeItemCommand(Item item) {
		this.item = item;
	}

	public final void execute() {
		if (SlotPanel.getInstance().pendingItems.size() >= 12) {
			GameCanvas.showMessage("Không thể thêm.");
			return;
		}
		if (item.pending) return;
		GameCanvas.world.sender.sendOp66Switch(item.uid, 0, 0);
	}
}
