package unnamed;

import java.util.Vector;

/**
 * The task that buys an item on the market.
 *
 * 
 */
final class BuyItemAction implements Task {

    /**
     * The ShowBuyMenuAction that opened the menu
     */
    private ShowBuyMenuAction parent;

    /**
     * Makes the task for the menu of a
     * ShowBuyMenuAction
     *
     * @param parent the ShowBuyMenuAction;
     */
    BuyItemAction(ShowBuyMenuAction parent) {
        this.parent = parent;
    }

    /**
     * Buys the selected item.
     */
    public final void execute() {
        // Trade code 2 is applied to the item at the market's selectedIndex. That index is read
        // when execute() runs, not when the menu was built.
        parent.market.trade(2,
                (Item) ((Vector) Market.categories.elementAt(Market
                                .categoryOf(parent.market))).elementAt(parent.market.selectedIndex));
    }
}
