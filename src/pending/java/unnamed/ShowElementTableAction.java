/*
 * Opens the shared element table through ElementTable.getInstance when run.
 */
package unnamed;

final class ShowElementTableAction implements Task {
   public final void execute() {
      ElementTable.getInstance().show();
   }
}
