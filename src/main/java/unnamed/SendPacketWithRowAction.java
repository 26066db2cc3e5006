package unnamed;

final class SendPacketWithRowAction implements Task {
    private final Actor2 actor;
    private final int value;

    SendPacketWithRowAction(Actor2 actor, int value) {
        this.actor = actor;
        this.value = value;
    }

    public final void execute() {
        PacketSender packetSender = PacketSender.getInstance();
        // The value is cut to one byte, so only -128..127 survive.
        packetSender.sendOp51ShortByte(((Actor2) actor).id, (byte) value);
    }
}
