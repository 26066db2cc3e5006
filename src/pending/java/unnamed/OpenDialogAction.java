package unnamed;

/**
 * Shows the element table screen.
 */
final class OpenDialogAction implements Task {
   public final void execute() {
      ElementTable.getInstance().show();
   }
}
