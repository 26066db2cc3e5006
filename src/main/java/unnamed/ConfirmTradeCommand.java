/*
 * Sends a type 66 packet carrying the single byte 5, then clears the slot panel's busy flag,
 * closes the menu and puts no-op actions on both panel items, with a fixed waiting label on the
 * right one.
 */
package unnamed;

final class ConfirmTradeCommand implements Task {
    public final void execute() {
        // Get PacketSender instance
        PacketSender packetSender = PacketSender.getInstance();
        Packet stream = PacketSender.createPacket((byte) 66);
        // Errors while writing or sending are swallowed, so the UI reset below runs whether or not
        // the packet went out.
        try {
            byte packetType = 5;
            stream.stream.writeByte(packetType);
            packetSender.connection.send(stream); // Send the packet
            stream.close();
        } catch (Exception e) {
        }

        // Reset busy state and refresh UI
        SlotPanel.getInstance().busy = false;
        GameCanvas.closeMenu();
        (SlotPanel.getInstance()).leftItem =
                new MenuItem("", new NoOpAction());
        (SlotPanel.getInstance()).rightItem =
                new MenuItem("Xin chờ", new NoOpAction());
    }
}
