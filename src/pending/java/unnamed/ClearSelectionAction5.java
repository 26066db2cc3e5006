/*
 * Undoes ShowWaitDialogAction: unmarks the selected actor's id, clears its busy flag and drops the
 * pending target.
 */
package unnamed;

final class ClearSelectionAction5 implements Task {
  public final void execute() {
  	GameCanvas.state.objectManager.unmark(((MapObject)GameCanvas.state.selectedActor).id);
  	GameCanvas.state.selectedActor.busy = false;
  	GameCanvas.pendingTarget = null;
  }
}
