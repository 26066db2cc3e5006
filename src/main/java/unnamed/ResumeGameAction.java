package unnamed;

final class ResumeGameAction
  implements Task
{
  private GameConstants context;
  
  ResumeGameAction(GameConstants context)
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
