package unnamed;

import java.util.Vector;

final class SelectItemCommand implements Task {

    private BuyConfirmCommand buyConfirm;

    SelectItemCommand(BuyConfirmCommand buyConfirm) {
        this.buyConfirm = buyConfirm;
    }

    @Override
    public final void execute() {
        // A negative selectedIndex means nothing is selected, so there is nothing to buy.
        if (this.buyConfirm.menu.job.selectedIndex < 0) {
            return;
        }

        // Action 1 is applied to the item at selectedIndex within the job's current category
        // vector from Market.categories.
        buyConfirm.menu.job.handleItem(1, (Item) ((Vector) Market.categories.elementAt(Market.getCategoryIndex(buyConfirm.menu.job))).elementAt(buyConfirm.menu.job.selectedIndex));
    }

}
