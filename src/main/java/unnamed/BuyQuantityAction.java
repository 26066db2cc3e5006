/*
 * Checks the quantity typed into the input dialog and, only if it fits, sends the buy for the slot
 * and closes the menu.
 */
package unnamed;

final class BuyQuantityAction
  implements Task
{
  private final int slot;
  
  BuyQuantityAction(int slot)
  {
    this.slot = slot;
  }
  
  public final void execute()
  {
    try
    {
      int quantity;
      // Accepts 1 up to the item's quantity: with 5 in stock, 0 or 6 return with the menu still
      // open; non-numeric text throws into the catch.
      if ((quantity = Integer.parseInt(GameCanvas.inputDialog.inputBox.text)) <= 0 || quantity > ((Item) SlotPanel.getInstance().items.elementAt(slot)).quantity) {
        return;
      }
      GameCanvas.world.sender.sendBuyQuantity((short)slot, 1, quantity);
      GameCanvas.closeMenu();
      return;
    }
    catch (Exception e) {}
  }
}
