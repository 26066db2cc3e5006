package unnamed;

/**
 * Task that submits the given chat box.
 */
final class DeleteCharAction implements Task {
   private ChatInputBox chatBox;

   DeleteCharAction(ChatInputBox chatBox) {
      this.chatBox = chatBox;
   }

   public final void execute() {
      this.chatBox.submit();
   }
}
