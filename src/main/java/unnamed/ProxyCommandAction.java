package unnamed;

/**
 * Task that submits the given chat box.
 */
final class ProxyCommandAction implements Task {
   private ChatInputBox chatBox;

   ProxyCommandAction(ChatInputBox chatBox) {
      this.chatBox = chatBox;
   }

   public final void execute() {
      this.chatBox.submit();
   }
}
