/*
 * Passes the item's speed field, cast to int, to sendShopBuyCount and then closes the menu.
 */
package unnamed;

final class BuyStoreItemAction implements Task {

	private final ItemDef	item;

	BuyStoreItemAction(ItemDef item) {
		this.item = item;
	}

	public final void execute() {
		PacketSender.getInstance().sendShopBuyCount((int) this.item.speed);
		GameCanvas.closeMenu();
	}
}
