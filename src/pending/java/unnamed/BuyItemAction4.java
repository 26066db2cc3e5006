/*
 * Completes a purchase. It subtracts the template's cost from the backpack coins, appends the item
 * to the list of the screen's panel, and shows a message saying the item is in the bag.
 */
package unnamed;

// Buys the item once the player agrees
final class BuyItemAction4 implements Task {

    private PurchaseScreen screen;
    private final UnitTemplate template;
    private final Item item;

    BuyItemAction4(PurchaseScreen screen, UnitTemplate template, Item item) {
        this.screen = screen;
        this.template = template;
        this.item = item;
    }

    public final void execute() {
        GameCanvas.player.backpack.coins -= (long) this.template.cost;
        this.screen.panel.list.addElement(this.item);
        GameCanvas.showMessage("Đã mua. Món đồ đang ở trong hành trang.", false);
    }
}
