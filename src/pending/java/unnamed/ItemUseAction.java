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
    if (!item.hasFeature)
    {
      item.hasFeature = true;
      PacketSender.instance().sendUseItem(item.id, ((Actor2)GameCanvas.world.target).rank);
      return;
    }
    Player.drawText(player, item.label(false), player.selectedIndex % player.columns * 18 - Player.cellOffset, player.baseY);
  }
}
