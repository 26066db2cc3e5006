package unnamed;

/**
 * Dismisses the current dialog by clearing the active task.
 */
final class ClearDialogE implements Task {
   public final void execute() {
      GameCanvas.dialog = null;
   }

   ClearDialogE() {}
}
