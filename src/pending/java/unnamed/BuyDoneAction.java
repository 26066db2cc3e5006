/*
 * Completes a purchase: subtracts the template price from the player character's gold, appends the
 * item to the shop panel's feedItems, and shows a notice.
 */
package unnamed;

final class BuyDoneAction implements Task {
	public final void execute() {
		GameCanvas.player.character.gold -= this.template.price;
		this.shop.player.feedItems.addElement(this.item);
		GameCanvas.showMessage("Đã mua. Món đồ đang ở trong hành trang.", false);
	}

	private ShopMenu shop;
	private final UnitTemplate template;
	private final Item item;

	BuyDoneAction(ShopMenu shop, UnitTemplate template, Item item) {
		this.shop = shop;
		this.template = template;
		this.item = item;
	}
}
