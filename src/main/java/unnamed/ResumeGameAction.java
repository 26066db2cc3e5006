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
    Player.getInstance().statusText = "Đục lỗ";
    Player.gemMode = false;
  }
}
