/*
 * Parses the panel's two text inputs into the static level bounds, then locks the world.
 */
package unnamed;

final class ParseIntSettingsTask implements Task {
    
    private AutoPlayPanel panel;
    
    ParseIntSettingsTask(AutoPlayPanel panel) {
      this.panel = panel;
    }
    
    public final void execute() {
      AutoPlayPanel panel = this.panel;
      try {
        AutoPlayPanel.levelMin = Integer.parseInt(panel.levelMinInput.text);
        // A failed parse leaves that bound and any bound after it unchanged.
        AutoPlayPanel.levelMax = Integer.parseInt(panel.levelMaxInput.text);
      } catch (Exception exception) {}
      GameCanvas.world.lock();
    }
}
