/*
 * Deducts the template's cost from the backpack coins and appends the item to the panel list of
 * the given SellItemConfirmAction. It then shows a message saying the item was chosen for the pet.
 */
package unnamed;

// Chooses an item for the pet to eat
final class SelectFoodAction implements Task {

    private SellItemConfirmAction screen;
    private final UnitTemplate template;
    private final Item item;

    SelectFoodAction(SellItemConfirmAction screen, UnitTemplate template, Item item) {
        this.screen = screen;
        this.template = template;
        this.item = item;
    }

    public final void execute() {
        GameCanvas.player.backpack.coins -= (long) this.template.cost;
        this.screen.panel.list.addElement(this.item);
        GameCanvas.showMessage("Đã chọn vật phẩm cho thú cưng ăn.", false);
    }
}
