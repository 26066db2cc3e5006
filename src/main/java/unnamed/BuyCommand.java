/*
 * Applies action 0 through handleItem to the item at the job's selectedIndex in its current
 * category; it returns early when the index is negative.
 */
package unnamed;

import java.util.Vector;

final class BuyCommand implements Task {

    private ActionMenuCommand menu;

    BuyCommand(ActionMenuCommand menu) {
        this.menu = menu;
    }

    @Override
    public final void execute() {
        if (menu.job.selectedIndex < 0) {
            return;
        }
        menu.job.handleItem(0, (Item) ((Vector) Market.categories.elementAt(Market.getCategoryIndex(menu.job))).elementAt(menu.job.selectedIndex));
    }
}
