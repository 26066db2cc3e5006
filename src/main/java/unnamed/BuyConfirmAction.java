/*
 * Runs when a buy is requested on the lottery screen, and asks for confirmation only when a valid
 * number is selected.
 */
package unnamed;

final class BuyConfirmAction
  implements Task
{
  final LotteryScreen deck;

  BuyConfirmAction(LotteryScreen deck)
  {
    this.deck = deck;
  }

  public final void execute()
  {
    // The index must lie in [0, numbers.size()); a negative or past-the-end index shows an error
    // message instead of the dialog.
    if ((deck.selectedIndex >= 0) && (deck.selectedIndex < 
      deck.numbers.size()))
      GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n mua s\u1ed1 n\u00e0y kh\u00f4ng ?", new SendSelectedCodeAction(this), new ClearDialogCommand());
    else
      GameCanvas.showMessage("Ch\u1ecdn sai. Vui l\u00f2ng ch\u1ecdn l\u1ea1i");
  }
}
