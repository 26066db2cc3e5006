package unnamed;

/**
 * Sends sub-command 2 with the id; the same packet shape as the join command, with no response
 * read.
 */
final class RemoveMemberCommand implements Task {
    /**
     * Canvas reference for packet operations
     */
    private WorldScreen canvas;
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
    RemoveMemberCommand(WorldScreen canvas, Packet request, short id) {
        this.canvas = canvas;
        this.request = request;
        this.id = id;
    }

    public final void execute() {
        try {
            // Build and send packet
            Packet stream = request;
            stream.stream.writeByte(2); // Sub-command 2
            stream = request;
            stream.stream.writeShort(id);

            PacketSender.getInstance().connection.send(request); // Send packet
            request.close();
        } catch (Exception e) {
        }

        // Cleared even when sending fails.
        GameCanvas.dialog = null;
    }
}
