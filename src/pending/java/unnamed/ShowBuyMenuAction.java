package unnamed;

import java.util.Vector;

/**
 * A task that shows a menu
 * with the options to buy and to place a bid.
 *
 * 
 */
final class ShowBuyMenuAction implements Task {

    /**
     * The matching market
     */
    final Market market;

    /**
     * Builds a ShowBuyMenuAction
     *
     * @param market the market the task acts on
     */
    ShowBuyMenuAction(Market market) {
        this.market = market;
    }

    /**
     * Runs the task.
     */
    public final void execute() {

        // busy is cleared before the menu opens, so the market accepts input again.
        market.busy = false;

        Vector v = new Vector();

        // Both options keep this task as their parent so they can reach the market and its
        // selected index.
        v.addElement(new MenuItem("Mua", new BuyItemAction(this)));
        v.addElement(new MenuItem("Đặt bid", new PromptPriceAction(this)));

        GameCanvas.popupMenu.show(v, 0);
    }
}
