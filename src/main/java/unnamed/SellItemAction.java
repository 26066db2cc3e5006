package unnamed;

import java.util.Vector;

final class SellItemAction
        implements Task {

    SellItemAction(Market job) {
        this.job = job;
    }

    @Override
    public final void execute() {
        Market handler = this.job;

        int categoryIdx = handler.categoryIndex;
        Vector categoryItems = (Vector) Market.categories.elementAt(categoryIdx);

        int itemIdx = handler.selectedIndex;
        // An out-of-range selection does nothing rather than throw.
        if (itemIdx < 0 || itemIdx >= categoryItems.size()) {
            return;
        }

        Item item = (Item) categoryItems.elementAt(itemIdx);
        Item selectedItem = item;

        // Check whether the item may be sold
        if (item.locked != 0 || selectedItem.worn) {
            GameCanvas.showMessage("Không thể bán vật phẩm này");
            return;
        }

        // Create price input
        ChatInputBox priceBox = new ChatInputBox(10, 40, 120, Screen.lineHeight);
        // maxLength is 3 yet the preset text is longer; the box starts active so typing goes to
        // the price first.
        priceBox.maxLength = 3;
        priceBox.focused = true;
        priceBox.setText("100000");
        ((SessionHolder) DialogScreen.getInstance()).pendingText = priceBox.text;

        ChatInputBox quantityBox = new ChatInputBox(10, 75, 120, Screen.lineHeight);
        quantityBox.maxLength = 3;
        quantityBox.setText("10000");

        // Set up dialog
        DialogScreen.getInstance().show(GameCanvas.originX - 70,
                GameCanvas.screenHeight - Screen.lineHeight - 120, 140, 100,
                "NHẬP GIÁ BÁN", new MenuItem("Bán", new SellBidConfirmAction(priceBox, quantityBox, selectedItem)));
        DialogScreen.getInstance().dialog = new SellBidPanel(priceBox, quantityBox);
        DialogScreen.getInstance().setPrevious(GameCanvas.currentScreen);
    }
    private Market job;
}
