package unnamed;

final class CharacterDeleteRestoreAction implements Task {
  public final void execute() {
  	// The action depends on the selected entry's exact label; any other label does nothing.
  	if(((MenuItem)panel.selectedItem).label.equals("Xóa")) {
  		GameCanvas.showYesNo("Bạn thật sự muốn xóa nhân vật này?", new WaitAndRequestAction(this), new ClearCacheCommand());
  	} else
  	if(((MenuItem)panel.selectedItem).label.equals("Khôi phục")) {
  		GameCanvas.showYesNo("Bạn muốn khôi phục nhân vật này?", new ConfirmLoadAction(this), new DismissPopupAction());
  	}
  }
  final CharacterPanel panel;
  CharacterDeleteRestoreAction(CharacterPanel panel) {
  	this.panel = panel;
  }
}
