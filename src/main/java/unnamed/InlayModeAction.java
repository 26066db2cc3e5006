/*
 * Resets the inventory, then turns the item grid's gem mode on and sets its status label.
 */
package unnamed;

final class InlayModeAction
  implements Task
{
  private WorldScreen world;
  
  InlayModeAction(WorldScreen world)
  {
    this.world = world;
  }
  
  public final void execute()
  {
    world.inventory.reset();
    SlotPanel.gemMode = true;
    SlotPanel.getInstance().statusText = "Khảm";
  }
}
