package unnamed;

final class PauseAction
  implements Task
{
  private GameConstants context;
  
  PauseAction(GameConstants context)
  {
    this.context = context;
  }
  
  public final void execute()
  {
    context.inventory.reset();
    // Enters gem mode after resetting the inventory.
    Player.gemMode = true;
    Player.getInstance().statusText = "Khảm";
  }
}
