package unnamed;

/**
 * Sends the actor command and closes the dialog, leaving the key timer untouched.
 */
final class ExitToMenuAction implements Task {

    private GameConstants constants;

    public final void execute() {
        PacketSender.getInstance().sendOpMixedString(((MapObject) constants.target).id, (byte) -1, "", 1);
        GameCanvas.dialog = null;
    }

    ExitToMenuAction(GameConstants constants) {
        this.constants = constants;
    }
}
