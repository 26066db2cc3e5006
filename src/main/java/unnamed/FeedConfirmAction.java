/*
 * Confirm callback for the feed prompt: deducts the template price from the world player's gold,
 * appends the item to the panel's feedItems, then shows a notice.
 */
package unnamed;

final class FeedConfirmAction implements Task {
	public final void execute() {
		GameCanvas.world.player.gold -= this.template.price;
		this.prompt.player.feedItems.addElement(this.item);
		GameCanvas.showMessage("Đã chọn vật phẩm cho thú cưng ăn.", false);
	}

	private FeedPetPromptAction prompt;
	private final UnitTemplate template;
	private final Item item;

	FeedConfirmAction(FeedPetPromptAction prompt, UnitTemplate template, Item item) {
		this.prompt = prompt;
		this.template = template;
		this.item = item;
	}
}
