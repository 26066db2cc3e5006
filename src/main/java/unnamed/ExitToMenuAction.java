/*
 * Sends the mixed-string op for the world target (byte -1, empty string, 1), then clears the
 * dialog.
 */
package unnamed;

final class ExitToMenuAction implements Task {

    private WorldScreen world;

    public final void execute() {
        PacketSender.getInstance().sendOpMixedString(world.target.id, (byte) -1, "", 1);
        GameCanvas.dialog = null;
    }

    ExitToMenuAction(WorldScreen world) {
        this.world = world;
    }
}
