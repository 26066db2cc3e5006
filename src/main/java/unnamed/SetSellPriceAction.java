/*
 * Opens the shared input dialog for a selling price, handing PriceInputAction this action (whose
 * job field is package-visible), and makes it GameCanvas.dialog.
 */
package unnamed;

final class SetSellPriceAction
        implements Task {

    SetSellPriceAction(Market job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        GameCanvas.inputDialog.open("Nhập giá bán", new PriceInputAction(this), 3, 10, true);
        GameCanvas.dialog = GameCanvas.inputDialog;
    }
    final Market job;
}
