/*
 * Picks a confirmation by the label of the SlotChooser's selected item: "Xóa" confirms with
 * DeleteCharacterAction, "Khôi phục" with RestoreCharacterAction, and both cancel through
 * ClearDialogCommand. Any other label does nothing.
 */
package unnamed;

final class CharacterDeleteRestoreAction implements Task {
  public final void execute() {
  	if(panel.selectedItem.label.equals("Xóa")) {
  		GameCanvas.showConfirm("Bạn thật sự muốn xóa nhân vật này?", new DeleteCharacterAction(this), new ClearDialogCommand());
  	} else
  	if(panel.selectedItem.label.equals("Khôi phục")) {
  		GameCanvas.showConfirm("Bạn muốn khôi phục nhân vật này?", new RestoreCharacterAction(this), new ClearDialogCommand());
  	}
  }
  final SlotChooser panel;
  CharacterDeleteRestoreAction(SlotChooser panel) {
  	this.panel = panel;
  }
}
