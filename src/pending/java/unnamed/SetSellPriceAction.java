package unnamed;

final class SetSellPriceAction
        implements Task {

    SetSellPriceAction(Job job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        // Opens a price prompt; the result goes to PriceInputAction, and the input box takes
        // focus.
        GameCanvas.inputBox.open("Nhập giá bán", new PriceInputAction(this), 3, 10, true);
        GameCanvas.activePanel = GameCanvas.inputBox;
    }
    final Job job;
}
