/*
 * Shows the slot's stack info at its cell in the panel's 18-pixel grid; e.g. index 7 with 3
 * columns draws at x=18, y=36.
 */
package unnamed;

final class DrawCellAction
  implements Task
{
    private SlotPanel player;
  private final ItemSlot slot;
  private final int index;
  
  DrawCellAction(SlotPanel player, ItemSlot slot, int index)
  {
    this.player = player;
    this.slot = slot;
    this.index = index;
  }
  
  public final void execute()
  {
    player.showStackInfo(slot.code, index % player.columns * 18, index / player.columns * 18);
  }
}
