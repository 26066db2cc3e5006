package unnamed;

/**
 * Asks the player to confirm the panel's item action.
 */
final class ConfirmItemAction implements Task {
   final Player panel;

   ConfirmItemAction(Player panel) {
      this.panel = panel;
   }

   public final void execute() {
      GameCanvas.showDialog("Bạn có muốn " + Player.selectedItemName + " vật phẩm này không ?", new SendItemRequest(this), new ClearDialogCommand());
   }
}
