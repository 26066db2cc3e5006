package unnamed;

/**
 * The "Có" of the lottery's question (BuyConfirmAction): buys the number in the picker's chosen
 * cell (op 85, b the number 0-99) and waits for the answer, which brings the numbers still on
 * offer (LotteryScreen.readNumbers) and the server's text.
 */
final class SendSelectedCodeAction implements Task {
   private final BuyConfirmAction confirm;

   SendSelectedCodeAction(BuyConfirmAction confirm) {
      this.confirm = confirm;
   }

   public final void execute() {
      LotteryScreen deck = this.confirm.deck;
      // The picker holds numbers as strings; a non-numeric entry throws NumberFormatException
      // before anything is sent.
      PacketSender.getInstance().sendOp85Byte(Integer.parseInt((String) deck.numbers.elementAt(deck.selectedIndex)));
      // Input stays locked while the op 85 answer is awaited.
      GameCanvas.lockInput();
   }
}
