/*
 * Zeroes KeyTimer.remaining, sends the mixed-string op for the world target (byte -1, empty
 * string, 1), then clears the dialog.
 */
package unnamed;

final class ResetGameAction implements Task {

    private WorldScreen world;

    public final void execute() {
        KeyTimer.remaining = 0;
        PacketSender.getInstance().sendOpMixedString(world.target.id, (byte) -1, "", 1);
        GameCanvas.dialog = null;
    }

    ResetGameAction(WorldScreen world) {
        this.world = world;
    }
}
