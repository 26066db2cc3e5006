package unnamed;

final class ItemDetailsAction
  implements Task
{
    private SlotPanel player;
  private final Item item;
  
  ItemDetailsAction(SlotPanel player, Item item)
  {
    this.player = player;
    this.item = item;
  }
  
  public final void execute()
  {
    // The first run asks for the item's details once and marks the item; later runs draw them.
    if (!item.detailsRequested)
    {
      item.detailsRequested = true;
      // Sends the item uid and the local player's id. The details arrive later, so this run draws
      // nothing.
      PacketSender.getInstance().sendOp21Shorts(item.uid, GameCanvas.world.player.id);
      return;
    }
    // x is the selected column times 18, less cellOffset.
    SlotPanel.drawText(player, item.getDescription(false), player.selectedIndex % player.columns * 18 - SlotPanel.cellOffset, player.baseY);
  }
}
