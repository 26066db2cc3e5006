/*
 * Sends the entered price for the selected market slot through sendOp62SixInt with a middle
 * argument of 0, then refreshes the screen.
 */
package unnamed;

final class SetPriceCommand implements Task {

    private PriceHandler handler;
    private final int price;

    SetPriceCommand(PriceHandler handler, int price) {
        this.handler = handler;
        this.price = price;
    }

    @Override
    public final void execute() {
        // If there is no selection, nothing is sent and the screen is not refreshed.
        if (handler.bid.menu.job.selectedIndex < 0) {
            return;
        }
        PacketSender sender = PacketSender.getInstance();
        sender.sendOp62SixInt(handler.bid.menu.job.selectedIndex, 0, this.price);
        GameCanvas.refreshScreen();
    }
}
