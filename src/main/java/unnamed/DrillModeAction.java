package unnamed;

final class DrillModeAction
  implements Task
{
  private GameConstants context;
  
  DrillModeAction(GameConstants context)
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
