package unnamed;

/**
 * Shows the panel, resets focus, then empties the items and resets the instance, in that order.
 */
final class ClearListCommand implements Task {
  private PopupMenu menu;
  
  ClearListCommand(PopupMenu menu) {
    this.menu = menu;
  }
  
  public final void execute() {
    PopupMenu.getBackScreen(this.menu).onShow();
    PopupMenu.clearBackScreen(this.menu);
    PopupMenu.getLines(this.menu).removeAllElements();
    PopupMenu.resetInstance();
  }
}
