package unnamed;

final class SendPacketAction implements Task {
    private final QuickSlotManager party;
    private final int value;

    SendPacketAction(QuickSlotManager party, int value) {
        this.party = party;
        this.value = value;
    }

    public final void execute() {
        PacketSender packetSender = PacketSender.getInstance();
        // The cast assumes the manager is an MapObject; the value is cut to one byte.
        packetSender.sendOp51ShortByte(((MapObject) party).id, (byte) value);
    }
}
