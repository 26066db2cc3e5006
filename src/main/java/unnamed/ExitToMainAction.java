package unnamed;

/**
 * Resets key repeat, notifies the server, re-centres the radar and hides the inventory and pet
 * panels.
 */
final class ExitToMainAction implements Task {
    private WorldScreen owner;

    ExitToMainAction(WorldScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        KeyTimer.remaining = 0;
        PacketSender.getInstance().sendOp31();
        RadarSweep.getInstance().reset();
        RadarSweep.getInstance().setTarget(Collision.state, 0, 0);
        WorldScreen.showInventory = false;
        WorldScreen.showPets = false;
    }
}
