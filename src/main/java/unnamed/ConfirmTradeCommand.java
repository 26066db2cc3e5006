package unnamed;

/**
 * Sends packet 66 with sub-type 5, then shows a waiting state.
 */
final class ConfirmTradeCommand implements Task {
    public final void execute() {
        // Get PacketSender instance
        PacketSender packetSender = PacketSender.getInstance();
        ConnectionRequest stream = PacketSender.createPacket((byte) 66);
        try {
            byte packetType = 5;
            stream.stream.writeByte(packetType);
            packetSender.session.send(stream); // Send the packet
            stream.close();
        } catch (Exception e) {
        }

        // Reset busy state and refresh UI
        Player.getInstance().busy = false;
        // Runs whether or not the send succeeded, so the UI always leaves the dialog.
        GameCanvas.closeMenu();
        (Player.getInstance()).leftItem =
                new MenuItem("", new EmptyTask());
        (Player.getInstance()).rightItem =
                new MenuItem("Xin chờ", new EmptyTask());
    }
}
