/*
 * Opens the quantity input dialog and makes it the active dialog; confirming runs a
 * BuyQuantityAction for this slot.
 */
package unnamed;

final class OpenQuantityAction
  implements Task
{
  private final int slot;
  
  OpenQuantityAction(int slot)
  {
    this.slot = slot;
  }
  
  public final void execute()
  {
    GameCanvas.inputDialog.open("Số lượng", new BuyQuantityAction(slot), 3, 10, true);
    GameCanvas.dialog = GameCanvas.inputDialog;
  }
}
