package unnamed;

import java.util.Vector;

/**
 * The task that fires
 * when the user wants to place a bid.
 *
 * 
 */
final class PromptPriceAction implements Task {

    /**
     * The ShowBuyMenuAction it belongs to
     */
    final ShowBuyMenuAction parent;

    /**
     * Builds a PromptPriceAction
     */
    PromptPriceAction(ShowBuyMenuAction parent) {
        this.parent = parent;
    }

    /**
     * Opens the price box for the selected entry.
     */
    public final void execute() {

        // The item is looked up through the market's category list at selectedIndex. That index
        // must be valid for the current category.
        Item item =
                (Item) ((Vector) Market.categories.elementAt(
                        Market.categoryOf(parent.market))).elementAt(parent.market.selectedIndex);

        // The listener receives both this task and the item. The remaining arguments configure the
        // box.
        GameCanvas.inputBox.open("Nhập giá", new PriceListener(this,
                item), 3, 10, true);

        // The input box becomes the current screen so it receives input.
        GameCanvas.currentScreen = GameCanvas.inputBox;
    }
}
