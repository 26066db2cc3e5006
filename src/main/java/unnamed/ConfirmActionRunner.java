package unnamed;

final class ConfirmActionRunner
  implements Task
{
  private ActionOwner owner;
  
  ConfirmActionRunner(ActionOwner owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    ((SessionHolder)owner.holder).deck.action.run();
    GameCanvas.refresh();
  }
}
