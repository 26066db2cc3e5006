package unnamed;

/**
 * Deferred call to AutoPlayPanel.openMenu for the held panel.
 */
final class OpenMenuTask implements Task {
    
    private AutoPlayPanel panel;
    
    OpenMenuTask(AutoPlayPanel panel) {
      this.panel = panel;
    }
    
    public final void execute() {
      AutoPlayPanel.openMenu(this.panel);
    }
}
