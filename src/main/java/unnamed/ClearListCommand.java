package unnamed;

/**
 * Shows the panel, resets focus, then empties the items and resets the instance, in that order.
 */
final class ClearListCommand implements Task {
  private InfoPopup menu;
  
  ClearListCommand(InfoPopup menu) {
    this.menu = menu;
  }
  
  public final void execute() {
    InfoPopup.getBackScreen(this.menu).onShow();
    InfoPopup.clearBackScreen(this.menu);
    InfoPopup.getLines(this.menu).removeAllElements();
    InfoPopup.resetInstance();
  }
}
