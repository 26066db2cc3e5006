package unnamed;

final class LeaveClanAction implements Task {
    private ClanScreen panel;

    LeaveClanAction(ClanScreen panel) {
        this.panel = panel;
    }

    public final void execute() {
        PacketSender packetSender = PacketSender.getInstance();
        Packet msg = PacketSender.createPacket((byte) -15);
        packetSender.connection.send(msg);
        // The rank badge is cleared locally after the -15 leave request is sent.
        GameCanvas.world.player.rankId = -1;
        GameCanvas.world.start();
        panel.refreshList();
        GameCanvas.showMessage("Rời bang thành công");
    }
}
