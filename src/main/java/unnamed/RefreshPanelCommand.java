package unnamed;

/**
 * Refreshes the player, then closes the menu.
 */
final class RefreshPanelCommand implements Task {
  private Player player;
  
  RefreshPanelCommand(Player player) {
    this.player = player;
  }
  
  public final void execute() {
    Player.refresh(this.player);
    GameCanvas.closeMenu();
  }
}
