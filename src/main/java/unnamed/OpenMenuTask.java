package unnamed;

/**
 * Deferred call to GameCore.openMenu for the held core.
 */
final class OpenMenuTask implements Task {
    
    private GameCore core;
    
    OpenMenuTask(GameCore core) {
      this.core = core;
    }
    
    public final void execute() {
      GameCore.openMenu(this.core);
    }
}
