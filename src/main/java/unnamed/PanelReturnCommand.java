/*
 * Runs the action of the panel's right-hand item, then closes the menu. `SlotClickHandler` passes
 * it as the callback for its refusal message.
 */
package unnamed;

final class PanelReturnCommand implements Task {
  private SlotClickHandler handler;
  
  PanelReturnCommand(SlotClickHandler handler) {
    this.handler = handler;
  }
  
  public final void execute() {
    this.handler.action.panel.rightItem.action.execute();
    GameCanvas.closeMenu();
  }
}
