package unnamed;

/**
 * The "Ok" of the price entry a market bid opens (BidCommand): the typed price goes to the
 * server as a bid on the row (BidAction, op 62 b 6); text that is not a number shows the
 * market's own refusal, as NumberInputCommand does, and sends nothing.
 */
final class PriceHandler implements Task {
    final BidCommand bid;
    final Item item;

    PriceHandler(BidCommand bid, Item item) {
        this.bid = bid;
        this.item = item;
    }

    /**
     * Reads the shared input dialog's text, so it has to run while that dialog still holds the
     * typed price.
     */
    public final void execute() {
        int price;
        try {
            // parseInt refuses empty text, spaces and decimals, so all of those end at the refusal
            // below; a leading sign still parses.
            price = Integer.parseInt(GameCanvas.inputDialog.inputBox.text);
        } catch (NumberFormatException e) {
            GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số");
            return;
        }
        new BidAction(this, price).execute();
    }
}
