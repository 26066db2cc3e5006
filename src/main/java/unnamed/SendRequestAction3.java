package unnamed;

/**
 * Nhiệm vụ đóng menu rồi gửi một yêu cầu đến máy chủ.
 * 
 */
final class SendRequestAction3 implements Task {

    /**
     * ID trao đổi
     */
    private final int requestId;

    /**
     * cờ gửi
     */
    private final byte flag;

    /**
     * Chuỗi gửi kèm
     */
    private final String text;

    /**
     * Lưu các giá trị của yêu cầu.
     */
    SendRequestAction3(int requestId, byte flag, String text) {
        this.requestId = requestId;
        this.flag = flag;
        this.text = text;
    }

    public final void execute() {

        // The menu is closed before sending, so it is gone even if the send does nothing.
        GameCanvas.closeMenu();

        // The trailing 0 is passed as a fixed value for every request of this task.
        PacketSender.getInstance().sendOpMixedString(requestId, flag, text, 0);
    }
}
