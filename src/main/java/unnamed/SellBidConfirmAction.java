package unnamed;

/**
 * The "Bán" key of the auction dialog "NHẬP GIÁ BÁN" (SellItemAction): the two boxes of
 * SellBidPanel give the price to buy the item at and the opening bid. Both numbers: the dialog closes back to the market
 * and the sale goes to the server (SendAuctionAction, op 62 b 0); otherwise the market's refusal
 * for text that is not a number shows and nothing is sent.
 */
final class SellBidConfirmAction implements Task {
    private final ChatInputBox priceBox;
    private final ChatInputBox bidBox;
    private final Item item;

    SellBidConfirmAction(ChatInputBox priceBox, ChatInputBox bidBox, Item item) {
        this.priceBox = priceBox;
        this.bidBox = bidBox;
        this.item = item;
    }

    public final void execute() {
        int price;
        int bid;
        try {
            // parseInt accepts a leading minus, so negative numbers pass; text beyond the int
            // range throws and shows the refusal.
            price = Integer.parseInt(this.priceBox.text);
            bid = Integer.parseInt(this.bidBox.text);
        } catch (NumberFormatException e) {
            GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số");
            return;
        }
        // The dialog closes before the sale is sent, returning to the screen it was opened over.
        DialogScreen.previousOf(DialogScreen.getInstance()).activate();
        new SendAuctionAction(this.item, price, bid).execute();
    }
}
