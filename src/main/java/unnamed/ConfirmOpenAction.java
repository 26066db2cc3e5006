/*
 * Shows an open confirmation naming the target's targetName. Yes runs OpenConfirmAction with this
 * action, and No clears the dialog.
 */
package unnamed;

final class ConfirmOpenAction implements Task {
   final SlotPanel target;

   ConfirmOpenAction(SlotPanel target) {
      this.target = target;
   }

   public final void execute() {
      GameCanvas.showDialog("Bạn có muốn mở không? ", this.target.targetName, new OpenConfirmAction(this), new ClearDialogCommand());
   }
}
