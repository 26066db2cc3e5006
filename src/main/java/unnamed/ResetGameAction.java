package unnamed;

/**
 * Clears the key timer, sends the actor command, then closes the dialog.
 */
final class ResetGameAction implements Task {

    private WorldScreen constants;

    public final void execute() {
        KeyTimer.remaining = 0;
        PacketSender.getInstance().sendOpMixedString(((Actor2) constants.target).id, (byte) -1, "", 1);
        GameCanvas.dialog = null;
    }

    ResetGameAction(WorldScreen constants) {
        this.constants = constants;
    }
}
