package unnamed;

final class DisbandClanAction implements Task {
    private MenuPanel panel;

    DisbandClanAction(MenuPanel panel) {
        this.panel = panel;
    }

    /**
     * The message reads the flag before it flips, so it matches the action just sent with op -14.
     */
    public final void execute() {
        GameCanvas.world.refresh();
        PacketSender packetSender = PacketSender.getInstance();
        ConnectionRequest msg = PacketSender.newPacket((byte) -14);
        packetSender.connection.send(msg);
        GameCanvas.showMessage(MapCharacter.guildDisbanded ? "Đã khôi phục lại bang hội" : "Đã giãi tán bang hội");
        MapCharacter.guildDisbanded = !MapCharacter.guildDisbanded;
        panel.refreshList();
    }
}
