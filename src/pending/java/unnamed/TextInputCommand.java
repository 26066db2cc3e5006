/*
 * Copies the text input field's current text into the market when executed.
 */
package unnamed;

final class TextInputCommand implements Task {
   private Market job;

   TextInputCommand(Market job) {
      this.job = job;
   }

   public final void execute() {
      Market.setText(this.job, GameCanvas.textInput.text);
   }
}
