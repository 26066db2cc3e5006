/*
 * Asks for confirmation of an item action. The question is built from SlotPanel.questionVerb. Yes
 * runs SendItemRequest, which reads the panel through this object, and No clears the dialog.
 */
package unnamed;

final class ConfirmItemAction implements Task {
   /**
    * SendItemRequest reads the item code and type from this panel.
    */
   final SlotPanel panel;

   ConfirmItemAction(SlotPanel panel) {
      this.panel = panel;
   }

   public final void execute() {
      GameCanvas.showDialog("Bạn có muốn " + SlotPanel.questionVerb + " vật phẩm này không ?", new SendItemRequest(this), new ClearDialogCommand());
   }
}
