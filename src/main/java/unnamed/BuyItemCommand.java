/*
 * Buys one unit of the item, taking its sellPrice from the player's local gold before any packet
 * is sent.
 */
package unnamed;

final class BuyItemCommand implements Task {
	private Item item;

	BuyItemCommand(Item item) {
		this.item = item;
	}

	public final void execute() {
		if (GameCanvas.world.player.gold < (long) this.item.sellPrice) {
			GameCanvas.showMessage("Không đủ tiền");
			return;
		}
		GameCanvas.world.player.gold -= (long) this.item.sellPrice;
		// Tab code 21 sends the shop buy-count packet; any other tab sends sendOpMinus35Byte
		// instead.
		if (SlotPanel.tabCodes[SlotPanel.currentTab] == 21) {
			PacketSender.getInstance().sendShopBuyCount(1);
		} else {
			PacketSender.getInstance().sendOpMinus35Byte(1);
		}
		GameCanvas.refreshScreen();
	}
}
