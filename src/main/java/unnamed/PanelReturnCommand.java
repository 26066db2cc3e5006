package unnamed;

/**
 * Runs the screen's cancel task, then closes the menu, in that order.
 */
final class PanelReturnCommand implements Task {
  private SlotClickHandler handler;
  
  PanelReturnCommand(SlotClickHandler paramSlotClickHandler) {
    this.handler = paramSlotClickHandler;
  }
  
  public final void execute() {
    ((SoftKeyView)this.handler.action.panel).rightItem.action.execute();
    GameCanvas.closeMenu();
  }
}
