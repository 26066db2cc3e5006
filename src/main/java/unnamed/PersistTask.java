package unnamed;

/**
 * Deferred call to GameCore.persist for the held core.
 */
final class PersistTask implements Task {
    
    private GameCore core;
    
    PersistTask(GameCore core) {
      this.core = core;
    }
    
    public final void execute() {
      GameCore.persist(this.core);
    }
}
