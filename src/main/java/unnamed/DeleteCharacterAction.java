package unnamed;

/**
 * The Yes of the delete question (CharacterDeleteRestoreAction): shows the wait message and asks
 * the server to delete the picked character (op 13, type 2). The reply brings the new list.
 */
final class DeleteCharacterAction implements Task {
   private final CharacterDeleteRestoreAction action;

   DeleteCharacterAction(CharacterDeleteRestoreAction action) {
      this.action = action;
   }

   public final void execute() {
      GameCanvas.showMessage("Xin chờ..", true);
      // The slot id is read from the panel's current selection when Yes is pressed, not when the
      // question was built.
      PacketSender.getInstance().sendIntAndByte(this.action.panel.slots[this.action.panel.selected].slotId, 2);
   }
}
