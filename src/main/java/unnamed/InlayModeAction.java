package unnamed;

final class InlayModeAction
  implements Task
{
  private GameConstants context;
  
  InlayModeAction(GameConstants context)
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
