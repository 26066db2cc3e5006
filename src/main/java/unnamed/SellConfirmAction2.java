package unnamed;

final class SellConfirmAction2 implements Task {
    private final Item item;
    private final int slot;
    private final int quantity;

    SellConfirmAction2(Item item, int slot, int quantity) {
        this.item = item;
        this.slot = slot;
        this.quantity = quantity;
    }

    /**
     * Sends the sell request, reloads the sell list and shows a notice. The current dialog must be
     * a SessionHolder.
     */
    public final void execute() {
        PacketSender.getInstance().sendOp62ZeroInts(this.item.uid, this.slot, this.quantity);
        Market.getInstance().showList();
        GameCanvas.showMessage("Đã gửi thông tin bán ");
    }
}
