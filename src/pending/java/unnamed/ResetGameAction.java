package unnamed;

/**
 * Clears the key timer, sends the actor command, then closes the dialog.
 */
final class ResetGameAction implements Task {

    private GameConstants constants;

    public final void execute() {
        KeyTimer.count = 0;
        PacketSender.getInstance().sendCommand(((Actor2) constants.actor).id, (byte) -1, "", 1);
        GameCanvas.activeDialog = null;
    }

    ResetGameAction(GameConstants constants) {
        this.constants = constants;
    }
}
