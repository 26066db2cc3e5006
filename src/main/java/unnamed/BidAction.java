package unnamed;

/**
 * Task thương mại đó được kích hoạt bất cứ khi nào người dùng
 * quyết định đi bid.
 *
 * 
 */
final class BidAction implements Task {

    /**
     * Đối tượng PriceListener tương ứng
     */
    private PriceHandler listener;

    /**
     * Price người dùng đã nhập vào một hộp đầu vào
     */
    private final int price;

    /**
     * Xây dựng một BidAction đối tượng
     * @param listener PriceListener tương ứng
     * @param price giá đặt bid
     */
    BidAction(PriceHandler listener, int price) {
        this.listener = listener;
        this.price = price;
    }

    /**
     * Gửi bid đến máy chủ rồi đóng menu.
     */
    public final void execute() {

        // The bid is identified by the market's selectedIndex as read now. If the selection
        // changed while the price was being typed, the bid goes to the new index.
        PacketSender.getInstance().sendOp62SixInt(listener.bid.menu.job.selectedIndex,
                2, price);

        // The menu is closed only after the send call returns.
        GameCanvas.closeMenu();
    }
}
