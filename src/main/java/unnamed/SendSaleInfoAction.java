/*
 * Sends the item's uid and the chosen price with a trailing 0, then shows a confirmation message.
 */
package unnamed;

final class SendSaleInfoAction
        implements Task {

    SendSaleInfoAction(Item item, int price) {
        this.item = item;
        this.price = price;
    }

    @Override
    public final void execute() {
        PacketSender.getInstance().sendOp62ZeroInts(this.item.uid, this.price, 0);
        GameCanvas.showMessage("Đã gửi thông tin bán ");
    }
    private final int price;
    private final Item item;
}
