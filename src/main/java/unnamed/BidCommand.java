/*
 * Opens the price input dialog for the market item selected in the job's current category and
 * hands the item to a PriceHandler; it does nothing when selectedIndex is negative.
 */
package unnamed;

import java.util.Vector;

final class BidCommand implements Task {

    final ActionMenuCommand menu;

    BidCommand(ActionMenuCommand menu) {
        this.menu = menu;
    }

    @Override
    public final void execute() {
        if (this.menu.job.selectedIndex < 0) {
            return;
        }

        Item item = (Item) ((Vector) Market.categories.elementAt(Market.getCategoryIndex(this.menu.job))).elementAt(this.menu.job.selectedIndex);
        GameCanvas.inputDialog.open("Nhập giá", new PriceHandler(this, item), 3, 10, true);
        GameCanvas.dialog = GameCanvas.inputDialog;
    }
}
