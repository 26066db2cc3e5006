package unnamed;

/**
 * The market task run whenever the user
 * decides to bid.
 *
 * 
 */
final class BidAction implements Task {

    /**
     * The PriceHandler that took the price
     */
    private PriceHandler handler;

    /**
     * The price the user typed into the input box
     */
    private final int price;

    /**
     * Makes a BidAction
     * @param handler the PriceHandler that took the price
     * @param price the price bid
     */
    BidAction(PriceHandler handler, int price) {
        this.handler = handler;
        this.price = price;
    }

    /**
     * Sends the bid to the server, then closes the menu.
     */
    public final void execute() {

        // The bid is identified by the market's selectedIndex as read now. If the selection
        // changed while the price was being typed, the bid goes to the new index.
        PacketSender.getInstance().sendOp62SixInt(handler.bid.menu.job.selectedIndex,
                2, price);

        // The menu is closed only after the send call returns.
        GameCanvas.closeMenu();
    }
}
