/*
 * Draws the label for the item at `index` into grid cell `slot`, where cells are 18 pixels. For
 * example, with 4 columns, slot 5 lands at (18, 18).
 */
package unnamed;

final class RefreshSlotCommand implements Task {
  private SlotPanel player;
  
  private final int index;
  
  private final int slot;
  
  RefreshSlotCommand(SlotPanel player, int index, int slot) {
    this.player = player;
    this.index = index;
    this.slot = slot;
  }
  
  public final void execute() {
    SlotPanel.drawLabel(this.player, SlotPanel.itemAt(this.player, this.index), this.slot % this.player.columns * 18, this.slot / this.player.columns * 18);
  }
}
