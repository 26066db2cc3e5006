package unnamed;

/**
 * The travel list's "Về làng": resets key repeat, asks the server to go back to the village (op
 * 31), re-centres the radar and hides the inventory and pet panels.
 */
final class ReturnToVillageAction implements Task {
    private WorldScreen owner;

    ReturnToVillageAction(WorldScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        KeyTimer.remaining = 0;
        PacketSender.getInstance().sendOp31();
        // Resetting first restarts the send timer, so the new target is sent only after the usual
        // interval, not at once.
        RadarSweep.getInstance().reset();
        RadarSweep.getInstance().setTarget(MapGrid.mapId, 0, 0);
        WorldScreen.showInventory = false;
        WorldScreen.showPets = false;
    }
}
