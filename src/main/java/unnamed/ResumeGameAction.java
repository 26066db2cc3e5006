package unnamed;

final class ResumeGameAction
  implements Task
{
  private WorldScreen context;
  
  ResumeGameAction(WorldScreen context)
  {
    this.context = context;
  }
  
  public final void execute()
  {
    // Leaves gem mode and resets the inventory selection.
    context.inventory.reset();
    SlotPanel.getInstance().statusText = "Đục lỗ";
    SlotPanel.gemMode = false;
  }
}
