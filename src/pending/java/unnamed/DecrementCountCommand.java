package unnamed;

/**
 * Lowers the count for one id by one through the packet sender.
 */
final class DecrementCountCommand implements Task {
    /**
     * Canvas reference for packet operations
     */
    private Canvas canvas;
    /**
     * ID to decrement count for
     */
    private final short id;

    /**
     * Constructor that sets required parameters
     */
    DecrementCountCommand(Canvas canvas, short id) {
        this.canvas = canvas;
        this.id = id;
    }

    public final void execute() {
        canvas.packetSender.updateCount(id, -1); // Decrement count
        // Cleared so the next command can run.
        GameCanvas.pendingCommand = null;
    }
}
