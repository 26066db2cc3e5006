package unnamed;

final class ItemUseAction
  implements Task
{
    private Player player;
  private final Item item;
  
  ItemUseAction(Player player, Item item)
  {
    this.player = player;
    this.item = item;
  }
  
  public final void execute()
  {
    // The first run sends the use request once and marks the item; later runs only draw its label.
    if (!item.detailsRequested)
    {
      item.detailsRequested = true;
      PacketSender.getInstance().sendOp21Shorts(item.uid, ((MapObject)GameCanvas.world.player).id);
      return;
    }
    Player.drawText(player, item.getDescription(false), player.selectedIndex % player.columns * 18 - Player.cellOffset, player.baseY);
  }
}
