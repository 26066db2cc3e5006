package unnamed;

final class BuyConfirmCommand implements Task {

    final ActionMenuCommand screen;
    private final Item item;

    BuyConfirmCommand(ActionMenuCommand screen, Item item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void execute() {
        // The prompt shows the template name from Assets but the item's own sellPrice; on confirm
        // the purchase goes through SelectItemCommand.
        UnitTemplate def = Assets.getTemplate((this.item).templateId);
        GameCanvas.showConfirm("Bạn có muốn mua " + def.name + " với giá " + this.item.sellPrice + " không?", new SelectItemCommand(this), new ClearDialogCommand());
    }
}
