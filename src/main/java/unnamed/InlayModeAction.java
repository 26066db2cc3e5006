package unnamed;

final class InlayModeAction
  implements Task
{
  private GameConstants world;
  
  InlayModeAction(GameConstants world)
  {
    this.world = world;
  }
  
  public final void execute()
  {
    world.inventory.reset();
    // Enters gem mode after resetting the inventory.
    Player.gemMode = true;
    Player.getInstance().statusText = "Khảm";
  }
}
