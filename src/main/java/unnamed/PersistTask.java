package unnamed;

/**
 * Deferred call to AutoPlayPanel.persist for the held core.
 */
final class PersistTask implements Task {
    
    private AutoPlayPanel core;
    
    PersistTask(AutoPlayPanel core) {
      this.core = core;
    }
    
    public final void execute() {
      AutoPlayPanel.persist(this.core);
    }
}
