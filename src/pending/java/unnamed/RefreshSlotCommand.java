package unnamed;

/**
 * Draws the label for item index at cell slot, 18 pixels per column and row.
 */
final class RefreshSlotCommand implements Task {
  private SlotPanel player;
  
  private final int index;
  
  private final int slot;
  
  RefreshSlotCommand(SlotPanel paramPlayer, int paramInt1, int paramInt2) {
    this.player = paramPlayer;
    this.index = paramInt1;
    this.slot = paramInt2;
  }
  
  public final void execute() {
    SlotPanel.drawLabel(this.player, SlotPanel.itemAt(this.player, this.index), this.slot % this.player.columns * 18, this.slot / this.player.columns * 18);
  }
}
