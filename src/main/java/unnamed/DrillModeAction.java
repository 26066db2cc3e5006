package unnamed;

final class DrillModeAction
  implements Task
{
  private GameConstants world;
  
  DrillModeAction(GameConstants world)
  {
    this.world = world;
  }
  
  public final void execute()
  {
    // Leaves gem mode and resets the inventory selection.
    world.inventory.reset();
    Player.getInstance().statusText = "Đục lỗ";
    Player.gemMode = false;
  }
}
