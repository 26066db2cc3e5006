package unnamed;

/**
 * Sends packet 66 with sub-type 5, then shows a waiting state.
 */
final class RequestTradeCommand implements Task {
    public final void execute() {
        // Get PacketSender instance
        PacketSender packetSender = PacketSender.getInstance();
        ConnectionRequest stream = PacketSender.newPacket((byte) 66);
        try {
            byte packetType = 5;
            ConnectionRequest packetStream = stream;
            stream.output.writeByte(packetType);
            packetSender.sender.send(packetStream); // Send the packet
            stream.close();
        } catch (Exception e) {
        }

        // Reset busy state and refresh UI
        GameCanvas.gameData.settings.busy = false;
        // Runs whether or not the send succeeded, so the UI always leaves the dialog.
        GameCanvas.resetScreen();
        ((MainScreen)Player.getCurrent()).leftMenu =
                new MenuItem("", new NoOpCommand());
        ((MainScreen)Player.getCurrent()).rightMenu =
                new MenuItem("Xin chờ", new EmptyCommand());
    }
}
