package unnamed;

/**
 * Copies the text field into the job without any checks.
 */
final class TextInputCommand implements Task {
   private Job job;

   TextInputCommand(Job job) {
      this.job = job;
   }

   public final void execute() {
      Job.setText(this.job, GameCanvas.textInput.text);
   }
}
