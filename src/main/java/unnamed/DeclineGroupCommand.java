package unnamed;

/**
 * Declines a party invitation (op -97).
 * Sends sub-command 2 with the id; the same packet shape as the join command, with no response
 * read.
 */
final class DeclineGroupCommand implements Task {
    /**
     * The world screen
     */
    private WorldScreen world;
    /**
     * Data stream for request
     */
    private final Packet request;
    /**
     * Id sent with the request
     */
    private final short id;

    /**
     * Constructor that sets all required parameters
     */
    DeclineGroupCommand(WorldScreen world, Packet request, short id) {
        this.world = world;
        this.request = request;
        this.id = id;
    }

    public final void execute() {
        try {
            // Build and send packet
            request.stream.writeByte(2); // Sub-command 2
            // The sub-command byte must come before the two-byte id, matching the join command's
            // layout.
            request.stream.writeShort(id);

            PacketSender.getInstance().connection.send(request); // Send packet
            // Reached only when send returns normally; an exception from writing or sending skips
            // it and is swallowed below.
            request.close();
        } catch (Exception e) {
        }

        // Cleared even when sending fails.
        GameCanvas.dialog = null;
    }
}
