package unnamed;

/**
 * Sends the actor command and closes the dialog, leaving the key timer untouched.
 */
final class ExitToMenuAction implements Task {

    private WorldScreen constants;

    public final void execute() {
        PacketSender.getInstance().sendOpMixedString(((Actor2) constants.target).id, (byte) -1, "", 1);
        GameCanvas.dialog = null;
    }

    ExitToMenuAction(WorldScreen constants) {
        this.constants = constants;
    }
}
