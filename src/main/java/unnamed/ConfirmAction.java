package unnamed;

final class ConfirmAction
        implements Task {

    ConfirmAction(short npcId) {
        id = npcId;
    }

    @Override
    public final void execute() {
        // Sends confirm flag 1 for the given id, then leaves the screen.
        PacketSender.getInstance().sendOpBoolean(this.id, (byte) 1, false);
        GameCanvas.popScreen();
    }
    private final short id;
}
