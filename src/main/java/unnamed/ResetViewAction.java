package unnamed;

/**
 * Resends the view, restarts the radar sweep at Collision.state and hides the inventory and pet panels.
 */
final class ResetViewAction implements Task {

    private WorldScreen constants;

    public final void execute() {
        PacketSender.getInstance().sendOp31();
        RadarSweep.getInstance().reset();
        RadarSweep.getInstance().setTarget(Collision.state, 0, 0);
        WorldScreen.showInventory = false;
        WorldScreen.showPets = false;
    }

    ResetViewAction(WorldScreen constants) {
        this.constants = constants;
    }
}
