/*
 * Opens an auction dialog for the selected market item. It reads the item from the chosen category
 * and rejects locked or worn items with a message. It then builds two input boxes prefilled with a
 * price and a bid, and the dialog's confirm entry hands both boxes and the item to
 * SellBidConfirmAction, while SellBidPanel draws them.
 */
package unnamed;

import java.util.Vector;

final class SellItemAction
        implements Task {

    SellItemAction(Market job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        int categoryIdx = this.job.categoryIndex;
        Vector categoryItems = (Vector) Market.categories.elementAt(categoryIdx);

        int itemIdx = this.job.selectedIndex;
        // An index outside the category, such as -1 or one past the end, ends the action without
        // any message.
        if (itemIdx < 0 || itemIdx >= categoryItems.size()) {
            return;
        }

        Item item = (Item) categoryItems.elementAt(itemIdx);

        // Check whether the item may be sold
        if (item.locked != 0 || item.worn) {
            GameCanvas.showMessage("Không thể bán vật phẩm này");
            return;
        }

        // Create price input
        ChatInputBox priceBox = new ChatInputBox(10, 40, 120, Screen.lineHeight);
        priceBox.maxLength = 3;
        priceBox.focused = true;
        priceBox.setText("100000");
        DialogScreen.getInstance().pendingText = priceBox.text;

        ChatInputBox bidBox = new ChatInputBox(10, 75, 120, Screen.lineHeight);
        bidBox.maxLength = 3;
        bidBox.setText("10000");

        // Set up dialog
        DialogScreen.getInstance().show(GameCanvas.originX - 70,
                GameCanvas.screenHeight - Screen.lineHeight - 120, 140, 100,
                "NHẬP GIÁ BÁN", new MenuItem("Bán", new SellBidConfirmAction(priceBox, bidBox, item)));
        DialogScreen.getInstance().dialog = new SellBidPanel(priceBox, bidBox);
        DialogScreen.getInstance().setPrevious(GameCanvas.currentScreen);
    }
    private Market job;
}
