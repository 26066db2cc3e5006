/*
 * Parses the number input's text into the market's number, then hides the input. A negative value
 * is stored, then reset to 0 with an error message. Text that fails to parse goes to the catch,
 * which hides the input and shows an error instead.
 */
package unnamed;

final class NumberInputCommand implements Task {
   private Market job;

   NumberInputCommand(Market job) {
      this.job = job;
   }

   public final void execute() {
      try {
         String text = (GameCanvas.numberInput.input).text;
         Market.setNumber(this.job, Integer.parseInt(text));
         GameCanvas.hideInput();
         if (Market.getNumber(this.job) < 0) {
            GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số lớn hơn 0 ");
            Market.setNumber(this.job, 0);
         }
      } catch (Exception e) {
         GameCanvas.hideInput();
         GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số");
      }
   }
}
