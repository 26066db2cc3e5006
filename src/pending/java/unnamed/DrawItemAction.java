/*
 * Draws the panel's item at index into the cell for slot; e.g. slot 5 with 4 columns lands at
 * x=18, y=18.
 */
package unnamed;

final class DrawItemAction
  implements Task
{
    private SlotPanel player;
  private final int index;
  private final int slot;
  
  DrawItemAction(SlotPanel player, int index, int slot)
  {
    this.player = player;
    this.index = index;
    this.slot = slot;
  }
  
  public final void execute()
  {
    SlotPanel.drawItem(player, SlotPanel.itemAt(player, index), slot % player.columns * 18, slot / player.columns * 18);
  }
}
