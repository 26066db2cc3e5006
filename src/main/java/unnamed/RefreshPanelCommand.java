package unnamed;

/**
 * Refreshes the player, then closes the menu.
 */
final class RefreshPanelCommand implements Task {
  private SlotPanel player;
  
  RefreshPanelCommand(SlotPanel paramPlayer) {
    this.player = paramPlayer;
  }
  
  public final void execute() {
    SlotPanel.refresh(this.player);
    GameCanvas.closeMenu();
  }
}
