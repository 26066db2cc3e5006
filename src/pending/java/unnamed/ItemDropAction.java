/*
 * Draws a source at (x, y) in the panel: an Item directly with the list offset, otherwise a
 * PlayerData whose posY is matched against the item table's slot ids.
 */
package unnamed;

final class ItemDropAction
  implements Task
{
    private SlotPanel player;
  private final Object source;
  private final int x;
  private final int y;
  
  ItemDropAction(SlotPanel player, Object source, int x, int y)
  {
    this.player = player;
    this.source = source;
    this.x = x;
    this.y = y;
  }
  
  public final void execute()
  {
    if (source instanceof Item)
    {
      SlotPanel.drawItem(player, (Item)source, player.listOffset, x, y);
    }
    else
    {
      int count = ItemTables.entries.length;
      for (int i = 0; i < count; i++) {
        // The first match is drawn; with no match nothing is drawn.
        if (ItemTables.entries[i].slotId == ((PlayerData)source).posY)
        {
          SlotPanel.drawItem(player, SlotPanel.itemAt(player, i), x, y);
          break;
        }
      }
    }
  }
}
