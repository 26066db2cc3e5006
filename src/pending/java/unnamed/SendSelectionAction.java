package unnamed;

/**
 * A task that sends packet 62 with byte 4 and a value.
 * 
 */
final class SendSelectionAction implements Task {

    /**
     * The matching BagMenuAction
     */
    private BagMenuAction action;

    /**
     * Builds this task
     * @param action target object
     */
    SendSelectionAction(BagMenuAction action) {
        this.action = action;
    }

    /**
     * Runs the task: sends the packet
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
            // send errors are ignored
        }
    }
}
