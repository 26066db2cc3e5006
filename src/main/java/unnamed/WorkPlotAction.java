/*
 * A task that sends message code 4 with the targeted crop's id through the owner's sender, but
 * only when a target exists.
 */
package unnamed;

final class WorkPlotAction implements Task {
    private WorldScreen owner;

    WorkPlotAction(WorldScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (owner.target != null) {
            TimedCrop crop = (TimedCrop)owner.target;
            owner.sender.send((byte) 4, (byte)crop.id);
        }
    }
}
