package unnamed;

/**
 * A task that closes the menu and then sends a request to the server.
 * 
 */
final class SendRequestAction3 implements Task {

    /**
     * The exchange id
     */
    private final int requestId;

    /**
     * The flag sent
     */
    private final byte flag;

    /**
     * The text sent along
     */
    private final String text;

    /**
     * Keeps the request's values.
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
