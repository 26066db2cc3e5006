package unnamed;

/**
 * Resends the view, restarts the radar sweep at startX and ends any drag or slide.
 */
final class ResetViewAction implements Task {

    private GameConstants constants;

    public final void execute() {
        PacketSender.getInstance().sendOp31();
        RadarSweep.getInstance().reset();
        RadarSweep.getInstance().setTarget(constants.startX, 0, 0);
        GameConstants.dragging = false;
        GameConstants.sliding = false;
    }

    ResetViewAction(GameConstants constants) {
        this.constants = constants;
    }
}
