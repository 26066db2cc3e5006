/*
 * Shows the panel's wheel, resets the panel, and clears its busy flag last.
 */
package unnamed;

final class ResetStateTask implements Task {
    
    private WheelSpinPanel player;
    
    ResetStateTask(WheelSpinPanel player) {
      this.player = player;
    }
    
    public final void execute() {
      this.player.wheel.show();
      this.player.reset();
      this.player.busy = false;
    }
}
