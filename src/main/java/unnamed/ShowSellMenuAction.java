package unnamed;

import java.util.Vector;

final class ShowSellMenuAction implements Task {

    ShowSellMenuAction(Market job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        Vector menuItems = new Vector();
        Market handler = this.job;
        // Read-only jobs get an empty menu; otherwise the submenu flag is cleared before offering
        // both sale types.
        if (!handler.readOnly) {
            handler.inSubmenu = false;
            menuItems.addElement(new MenuItem("Bán", new SetSellPriceAction(handler)));
            menuItems.addElement(new MenuItem("Bán đấu giá", new SellItemAction(handler)));
        }
        GameCanvas.menu.show(menuItems, 0);
    }
    private Market job;
}
