package unnamed;

/**
 * Clears the key timer, sends the actor command, then closes the dialog.
 */
final class ResetGameAction implements Task {

    private GameConstants constants;

    public final void execute() {
        KeyTimer.remaining = 0;
        PacketSender.getInstance().sendOpMixedString(((MapObject) constants.target).id, (byte) -1, "", 1);
        GameCanvas.dialog = null;
    }

    ResetGameAction(GameConstants constants) {
        this.constants = constants;
    }
}
