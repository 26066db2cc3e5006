package unnamed;

final class SendPacketWithRowAction implements Task {
    private final MapObject actor;
    private final int value;

    SendPacketWithRowAction(MapObject actor, int value) {
        this.actor = actor;
        this.value = value;
    }

    public final void execute() {
        PacketSender packetSender = PacketSender.getInstance();
        // The value is cut to one byte, so only -128..127 survive.
        packetSender.sendOp51ShortByte(((MapObject) actor).id, (byte) value);
    }
}
