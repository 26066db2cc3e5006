/*
 * Builds the sell menu for the market: unless it is read-only, it leaves submenu state and offers
 * a fixed-price sale and an auction; a read-only market gets an empty menu.
 */
package unnamed;

import java.util.Vector;

final class ShowSellMenuAction implements Task {

    ShowSellMenuAction(Market job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        Vector menuItems = new Vector();
        if (!this.job.readOnly) {
            this.job.inSubmenu = false;
            menuItems.addElement(new MenuItem("Bán", new SetSellPriceAction(this.job)));
            menuItems.addElement(new MenuItem("Bán đấu giá", new SellItemAction(this.job)));
        }
        GameCanvas.menu.show(menuItems, 0);
    }
    private Market job;
}
