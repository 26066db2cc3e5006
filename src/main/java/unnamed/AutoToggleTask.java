package unnamed;

/**
 * Auto-play is refused on the maps 0, 200, 70 and 80, and a message is shown instead.
 */
final class AutoToggleTask implements Task {
    
    private AutoPlayPanel panel;
    
    AutoToggleTask(AutoPlayPanel panel) {
      this.panel = panel;
    }
    
    public final void execute() {
      if (MapGrid.mapId != 0 && MapGrid.mapId != 200 && MapGrid.mapId != 70 && MapGrid.mapId != 80) {
        AutoPlayPanel.startAutoPlay(this.panel);
        return;
      } 
      GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 b\u1eadt auto \u1edf \u0111\u00e2y.");
    }
  }
