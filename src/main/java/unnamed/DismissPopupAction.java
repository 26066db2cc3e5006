package unnamed;

/**
 * Closes the pending dialog; same effect as ClosePopupAction.
 */
final class DismissPopupAction implements Task {
   public final void execute() {
      GameCanvas.dialog = null;
   }
}
