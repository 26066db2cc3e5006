package unnamed;

/**
 * Nhiệm vụ gửi gói 62 với byte 4 và một giá trị.
 * 
 */
final class SendSelectionAction implements Task {

    /**
     * đối tượng BagMenuAction tương ứng
     */
    private BagMenuAction action;

    /**
     * Hàm xây dựng này
     * @param action target object
     */
    SendSelectionAction(BagMenuAction action) {
        this.action = action;
    }

    /**
     * Thực thi nhiệm vụ: Gửi gói
     */
    public final void execute() {

        PacketSender sender = PacketSender.getInstance();
        int quantity = action.item.quantity;

        Packet s;
        try {

            // Packet 62 carries subtype byte 4 followed by the quantity.
            Packet d = s = PacketSender.openPacket((byte) 62);

            d.stream.writeByte(4);

            // writeByte keeps only the low 8 bits, so quantities above 255 wrap.
            d.stream.writeByte(quantity);

            // Any exception while building or sending is swallowed, and nothing is retried or
            // reported.
            sender.socket.send(s);

        } catch (Exception ex) {
            // bỏ qua lỗi gửi
        }
    }
}
