package unnamed;

final class ConfirmActionRunner
  implements Task
{
  private ActionOwner owner;
  
  ConfirmActionRunner(ActionOwner owner)
  {
    this.owner = owner;
  }
  
  public final void execute()
  {
    ((SoftKeyView)owner.holder).deck.action.execute();
    GameCanvas.refresh();
  }
}
