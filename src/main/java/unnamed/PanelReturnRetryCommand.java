package unnamed;

/**
 * Same steps as PanelReturnCommand: the cancel task first, then the menu closes.
 */
final class PanelReturnRetryCommand implements Task {
  private SlotClickHandler handler;
  
  PanelReturnRetryCommand(SlotClickHandler paramSlotClickHandler) {
    this.handler = paramSlotClickHandler;
  }
  
  public final void execute() {
    ((SoftKeyView)this.handler.action.panel).rightItem.action.execute();
    GameCanvas.closeMenu();
  }
}
