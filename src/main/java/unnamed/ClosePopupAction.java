package unnamed;

/**
 * Closes the pending dialog without any action.
 */
final class ClosePopupAction implements Task {
   public final void execute() {
      GameCanvas.dialog = null;
   }
}
