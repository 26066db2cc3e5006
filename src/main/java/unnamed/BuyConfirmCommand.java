/*
 * Asks for confirmation before buying, showing the item's template name and sell price; confirming
 * runs SelectItemCommand, and declining runs ClearDialogCommand.
 */
package unnamed;

final class BuyConfirmCommand implements Task {

    final ActionMenuCommand menu;
    private final Item item;

    BuyConfirmCommand(ActionMenuCommand menu, Item item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public final void execute() {
        UnitTemplate def = Assets.getTemplate((this.item).templateId);
        GameCanvas.showConfirm("Bạn có muốn mua " + def.name + " với giá " + this.item.sellPrice + " không?", new SelectItemCommand(this), new ClearDialogCommand());
    }
}
