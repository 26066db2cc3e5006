package unnamed;

/**
 * Raises the count for one id by one through the packet sender.
 */
final class IncrementCountCommand implements Task {
    /**
     * Canvas reference for packet operations
     */
    private Canvas canvas;
    /**
     * ID to increment count for
     */
    private final short id;

    /**
     * Constructor that sets required parameters
     */
    IncrementCountCommand(Canvas canvas, short id) {
        this.canvas = canvas;
        this.id = id;
    }

    public final void execute() {
        canvas.packetSender.updateCount(id, 1); // Increment count
        // Cleared so the next command can run.
        GameCanvas.pendingCommand = null;
    }
}
