package unnamed;

/**
 * Refreshes the player, then closes the menu.
 */
final class RefreshPanelCommand implements Task {
  private Player player;
  
  RefreshPanelCommand(Player paramPlayer) {
    this.player = paramPlayer;
  }
  
  public final void execute() {
    Player.refresh(this.player);
    GameCanvas.closeMenu();
  }
}
