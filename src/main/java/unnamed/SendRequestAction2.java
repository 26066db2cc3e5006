/*
 * Pops the current screen, then sends a mixed request with the stored player id, option code and
 * text, always with a trailing 1.
 */
package unnamed;

final class SendRequestAction2
        implements Task {

    SendRequestAction2(int playerId, byte defaultOption, String defaultValue) {
        id = playerId;
        code = defaultOption;
        text = defaultValue;
    }

    @Override
    public final void execute() {
        GameCanvas.popScreen();
        PacketSender.getInstance().sendOpMixedString(this.id, this.code, this.text, 1);
    }
    private final String text;
    private final byte code;
    private final int id;
}
