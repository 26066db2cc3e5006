package unnamed;

/**
 * Task that deletes the last character of the given input box (its "Xóa" soft key).
 */
final class ProxyCommandAction implements Task {
   private ChatInputBox chatBox;

   ProxyCommandAction(ChatInputBox chatBox) {
      this.chatBox = chatBox;
   }

   public final void execute() {
      this.chatBox.deleteLast();
   }
}
