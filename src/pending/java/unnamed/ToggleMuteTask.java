/*
 * Flips the static AutoPlayPanel.muted flag on each call.
 */
package unnamed;

final class ToggleMuteTask implements Task {
    
    
    ToggleMuteTask() {}
    
    public final void execute() {
      AutoPlayPanel.muted = !AutoPlayPanel.muted;
    }
}
