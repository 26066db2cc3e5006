package unnamed;

final class LeaveClanAction implements Task {
    private MenuPanel panel;

    LeaveClanAction(MenuPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        PacketSender packetSender = PacketSender.getInstance();
        ConnectionRequest msg = PacketSender.newPacket((byte) -15);
        packetSender.connection.send(msg);
        // The target is cleared locally after the -15 leave request is sent.
        GameCanvas.world.player.targetId = -1;
        GameCanvas.world.refresh();
        panel.refreshList();
        GameCanvas.showMessage("Rời bang thành công");
    }
}
