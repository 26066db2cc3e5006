package unnamed;

/**
 * Resends the view, restarts the radar sweep at MapGrid.state and hides the inventory and pet panels.
 */
final class ResetViewAction implements Task {

    private GameConstants constants;

    public final void execute() {
        PacketSender.getInstance().sendOp31();
        RadarSweep.getInstance().reset();
        RadarSweep.getInstance().setTarget(MapGrid.mapId, 0, 0);
        GameConstants.showInventory = false;
        GameConstants.showPets = false;
    }

    ResetViewAction(GameConstants constants) {
        this.constants = constants;
    }
}
