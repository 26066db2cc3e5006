package unnamed;

/**
 * Asks to go back to the village (op 31), restarts the radar sweep at MapGrid.mapId and hides
 * the inventory and pet panels.
 */
final class BackToVillageAction implements Task {

    private WorldScreen world;

    public final void execute() {
        PacketSender.getInstance().sendOp31();
        RadarSweep.getInstance().reset();
        RadarSweep.getInstance().setTarget(MapGrid.mapId, 0, 0);
        // Both panels are static flags, so this hides them on every WorldScreen.
        WorldScreen.showInventory = false;
        WorldScreen.showPets = false;
    }

    BackToVillageAction(WorldScreen world) {
        this.world = world;
    }
}
