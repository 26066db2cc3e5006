package unnamed;

final class ItemUseAction
  implements Task
{
    private SlotPanel player;
  private final Item item;
  
  ItemUseAction(SlotPanel player, Item item)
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
      PacketSender.getInstance().sendOp21Shorts(item.uid, ((Actor2)GameCanvas.world.player).id);
      return;
    }
    SlotPanel.drawText(player, item.getDescription(false), player.selectedIndex % player.columns * 18 - SlotPanel.cellOffset, player.baseY);
  }
}
