package unnamed;

/**
 * The world menu's "Tin nhắn" (mode 2, the letters) and "Bạn bè" (mode 0, the friends): asks the
 * server for the list (op -38, b mode); the answer opens SelectionList (Session).
 */
final class RequestListAction implements Task {
    private final byte mode;

    RequestListAction(byte mode) {
        this.mode = mode;
    }

    public final void execute() {
        // The mode byte is sent as given, and nothing here checks it.
        PacketSender.getInstance().send((byte) -38, this.mode);
    }
}
