package unnamed;

/**
 * Deferred call to AutoPlayPanel.openMenu for the held core.
 */
final class OpenMenuTask implements Task {
    
    private AutoPlayPanel core;
    
    OpenMenuTask(AutoPlayPanel core) {
      this.core = core;
    }
    
    public final void execute() {
      AutoPlayPanel.openMenu(this.core);
    }
}
