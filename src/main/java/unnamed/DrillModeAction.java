/*
 * Resets the inventory, then sets the item grid's status label and turns gem mode off.
 */
package unnamed;

final class DrillModeAction
  implements Task
{
  private WorldScreen world;
  
  DrillModeAction(WorldScreen world)
  {
    this.world = world;
  }
  
  public final void execute()
  {
    world.inventory.reset();
    SlotPanel.getInstance().statusText = "Đục lỗ";
    SlotPanel.gemMode = false;
  }
}
