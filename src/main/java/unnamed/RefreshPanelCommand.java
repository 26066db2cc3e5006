/*
 * Refreshes the slot panel and then closes the open menu.
 */
package unnamed;

final class RefreshPanelCommand implements Task {
  private SlotPanel player;
  
  RefreshPanelCommand(SlotPanel player) {
    this.player = player;
  }
  
  public final void execute() {
    SlotPanel.refresh(this.player);
    GameCanvas.closeMenu();
  }
}
