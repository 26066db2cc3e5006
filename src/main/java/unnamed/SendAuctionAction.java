package unnamed;

final class SendAuctionAction implements Task {
    private final Item item;
    private final int price;
    private final int openingBid;

    SendAuctionAction(Item item, int price, int openingBid) {
        this.item = item;
        this.price = price;
        this.openingBid = openingBid;
    }

    /**
     * Puts the item up for auction at the price and opening bid, reloads the market list and shows
     * a notice.
     */
    public final void execute() {
        // Sends op 62 b 0 with the item's uid, the price and the opening bid, then asks for the
        // market list again.
        PacketSender.getInstance().sendOp62ZeroInts(this.item.uid, this.price, this.openingBid);
        Market.getInstance().showList();
        GameCanvas.showMessage("Đã gửi thông tin bán ");
    }
}
