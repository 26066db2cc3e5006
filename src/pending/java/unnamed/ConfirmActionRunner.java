/*
 * Runs the action of the deck held by the owner's soft-key view, then refreshes the canvas.
 */
package unnamed;

final class ConfirmActionRunner
  implements Task
{
  private UpgradeItemAction owner;
  
  ConfirmActionRunner(UpgradeItemAction owner)
  {
    this.owner = owner;
  }
  
  public final void execute()
  {
    ((SoftKeyView)owner.holder).deck.action.execute();
    GameCanvas.refresh();
  }
}
