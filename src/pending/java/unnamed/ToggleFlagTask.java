package unnamed;

/**
 * Flips the global mute flag each time it runs.
 */
final class ToggleFlagTask implements Task {
    
    
    ToggleFlagTask() {}
    
    public final void execute() {
      AutoPlayPanel.muted = !AutoPlayPanel.muted;
    }
}
