package unnamed;

/**
 * Task sử dụng một vật phẩm.
 *
 * 
 */
final class ApplyItemAction implements Task {

    private InfoMenuAction info;

    /**
     * Hàm xây dựng nhận đối tượng InfoMenuAction tương ứng.
     */
    ApplyItemAction(InfoMenuAction info) {
        this.info = info;
    }

    /**
     * Thực thi thao tác sử dụng một vật phẩm.
     */
    public final void execute() {
        // State is reset before the item's looked-up index is sent with a zero byte.
        GameCanvas.closeMenu();

        PacketSender.getInstance().sendOp7ByteShort(InfoPopup.getIconIndex(info.popupMenu),
                (byte) 0);
    }
}
