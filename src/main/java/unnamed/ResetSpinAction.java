/*
 * Restarts a wheel-spin panel by resetting it, clearing its stopped flag, then recomputing the
 * left, centre and right items from the reset panel.
 */
package unnamed;

final class ResetSpinAction implements Task {

    private WheelSpinPanel panel;

    ResetSpinAction(WheelSpinPanel panel) {
        this.panel = panel;
    }

    public final void execute() {
        panel.reset();
        panel.stopped = false;
        panel.leftItem = WheelSpinPanel.leftItemFor(panel);
        panel.centerItem = WheelSpinPanel.centerItemFor(panel);
        panel.rightItem = WheelSpinPanel.rightItemFor(panel);
    }
}
