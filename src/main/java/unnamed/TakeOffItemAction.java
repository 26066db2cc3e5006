package unnamed;

final class TakeOffItemAction
        implements Task {

    TakeOffItemAction(short itemId) {
        id = itemId;
    }

    @Override
    public final void execute() {
        // Sends op -11 b 1 with the item's id and false (take it off), then leaves the screen.
        PacketSender.getInstance().sendOpBoolean(this.id, (byte) 1, false);
        // The screen is left right after sending, without waiting for a reply.
        GameCanvas.popScreen();
    }
    private final short id;
}
