/*
 * Hides the panel, marks the selected actor, and stores a "Xin chờ" entry whose
 * ClearSelectionAction5 later unmarks it.
 */
package unnamed;

final class ShowWaitDialogAction implements Task {
  public final void execute() {
  	panel.hide();
  	GameCanvas.state.objectManager.mark((int)((MapObject)GameCanvas.state.selectedActor).id);
  	((MainScreen)panel).pendingFlag = new MenuItem("Xin chờ", new ClearSelectionAction5());
  }
  private SlotPanel panel;
  ShowWaitDialogAction(SlotPanel panel) {
  	this.panel = panel;
  }
}
