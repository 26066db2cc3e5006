package unnamed;

final class PauseAction
  implements Task
{
  private WorldScreen context;
  
  PauseAction(WorldScreen context)
  {
    this.context = context;
  }
  
  public final void execute()
  {
    context.inventory.reset();
    // Enters gem mode after resetting the inventory.
    SlotPanel.gemMode = true;
    SlotPanel.getInstance().statusText = "Khảm";
  }
}
