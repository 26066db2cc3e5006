package unnamed;

/**
 * Deferred call to AutoPlayPanel.persist for the held panel.
 */
final class PersistTask implements Task {
    
    private AutoPlayPanel panel;
    
    PersistTask(AutoPlayPanel panel) {
      this.panel = panel;
    }
    
    public final void execute() {
      AutoPlayPanel.persist(this.panel);
    }
}
