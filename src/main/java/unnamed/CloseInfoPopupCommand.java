package unnamed;

/**
 * The info popup's "Đóng": shows the screen under it again, forgets that screen, empties the
 * lines and drops the shared popup, in that order.
 */
final class CloseInfoPopupCommand implements Task {
  private InfoPopup popup;
  
  CloseInfoPopupCommand(InfoPopup popup) {
    this.popup = popup;
  }
  
  public final void execute() {
    InfoPopup.getBackScreen(this.popup).onShow();
    // The back screen must be fetched and shown before this forgets it.
    InfoPopup.clearBackScreen(this.popup);
    InfoPopup.getLines(this.popup).removeAllElements();
    // This comes last because the lines above still reach into this popup.
    InfoPopup.resetInstance();
  }
}
