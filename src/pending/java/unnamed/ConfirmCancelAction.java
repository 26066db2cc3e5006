/*
 * Marks the character at the selected index with flag 1. When there is none, it falls back to the
 * main screen's back handler.
 */
package unnamed;

final class ConfirmCancelAction implements Task {
  public final void execute() {
  	Canvas state = GameCanvas.state;
  	MapObject character;
  	if((character = (MapCharacter)state.getObjectAt(state.selectedIndex)) != null) {
  		state.objectManager.mark(character.id, (byte)1);
  	} else {
  		((MainScreen)panel).menuPanel.controller.handleBack();
  	}
  	// Refreshes the canvas on both paths.
  	GameCanvas.refresh();
  }
  private SlotPanel panel;
  ConfirmCancelAction(SlotPanel panel) {
  	this.panel = panel;
  }
}
