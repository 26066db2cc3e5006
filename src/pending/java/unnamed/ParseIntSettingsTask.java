package unnamed;

/**
 * Reads the level range from the two input boxes.
 */
final class ParseIntSettingsTask implements Task {
    
    private AutoPlayPanel core;
    
    ParseIntSettingsTask(AutoPlayPanel core) {
      this.core = core;
    }
    
    public final void execute() {
      AutoPlayPanel core = this.core;
      try {
        // If either field is not a number, parsing stops there; min may already be updated while
        // max keeps its old value.
        AutoPlayPanel.levelMin = Integer.parseInt(core.levelMinInput.text);
        AutoPlayPanel.levelMax = Integer.parseInt(core.levelMaxInput.text);
      } catch (Exception exception) {}
      // Locks the world whether or not parsing succeeded.
      GameCanvas.world.lock();
    }
}
