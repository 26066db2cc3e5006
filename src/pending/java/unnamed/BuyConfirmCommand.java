package unnamed;

final class BuyConfirmCommand implements Task {

    final GameScreen screen;
    private final Item item;

    BuyConfirmCommand(GameScreen screen, Item item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void execute() {
        // The prompt shows the template name from Assets but the item's own sellPrice; on confirm
        // the purchase goes through SelectItemCommand.
        ItemTemplate def = Assets.getItemDef((this.item).templateId);
        GameCanvas.showConfirm("Bạn có muốn mua " + def.name + " với giá " + this.item.sellPrice + " không?", new SelectItemCommand(this));
    }
}
