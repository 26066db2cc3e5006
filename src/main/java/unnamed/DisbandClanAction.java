/*
 * Sends the -14 clan request, shows a message, then flips the guildDisbanded flag and refreshes
 * the clan list.
 */
package unnamed;

final class DisbandClanAction implements Task {
    private ClanScreen panel;

    DisbandClanAction(ClanScreen panel) {
        this.panel = panel;
    }

    public final void execute() {
        GameCanvas.world.start();
        PacketSender packetSender = PacketSender.getInstance();
        Packet msg = PacketSender.createPacket((byte) -14);
        packetSender.connection.send(msg);
        // The message is chosen before the flag flips, so it describes the state the toggle
        // produces.
        GameCanvas.showMessage(MapCharacter.guildDisbanded ? "Đã khôi phục lại bang hội" : "Đã giãi tán bang hội");
        MapCharacter.guildDisbanded = !MapCharacter.guildDisbanded;
        panel.refreshList();
    }
}
