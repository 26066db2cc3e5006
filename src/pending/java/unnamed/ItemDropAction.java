package unnamed;

final class ItemDropAction
  implements Task
{
    private Player player;
  private final Object source;
  private final int x;
  private final int y;
  
  ItemDropAction(Player player, Object source, int x, int y)
  {
    this.player = player;
    this.source = source;
    this.x = x;
    this.y = y;
  }
  
  public final void execute()
  {
    // Items are drawn directly; any other source is treated as PlayerData and drawn from the first
    // table entry whose slotId matches its posY.
    if (source instanceof Item)
    {
      Player.drawItem(player, (Item)source, player.listOffset, x, y);
    }
    else
    {
      int count = ItemTables.entries.length;
      for (int i = 0; i < count; i++) {
        if (ItemTables.entries[i].slotId == ((PlayerData)source).posY)
        {
          Player.drawItem(player, Player.itemAt(player, i), x, y);
          break;
        }
      }
    }
  }
}
