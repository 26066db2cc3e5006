package unnamed;

final class ReturnToMainAction implements Task {
    private SlotPanel panel;

    ReturnToMainAction(SlotPanel slotPanel) {
        panel = slotPanel;
    }

    public final void execute() {
        PacketSender packetSender = PacketSender.getInstance();
        // The server message is sent before the local return action runs.
        packetSender.sendOp37Byte(2);
        ((SessionHolder) panel).centerItem.action.execute();
    }
}
