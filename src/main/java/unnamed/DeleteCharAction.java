package unnamed;

/**
 * Task that deletes the last character of the given input box (its "Xóa" soft key).
 */
final class DeleteCharAction implements Task {
   private ChatInputBox chatBox;

   DeleteCharAction(ChatInputBox chatBox) {
      this.chatBox = chatBox;
   }

   /**
    * Runs once per press of the soft key, removing one character each time.
    */
   public final void execute() {
      this.chatBox.deleteLast();
   }
}
