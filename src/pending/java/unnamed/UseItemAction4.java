/*
 * Sends the target character's id with the chat input box's value, then closes the panel; the
 * target must be a MapCharacter.
 */
package unnamed;

final class UseItemAction4 implements Task {
   private final Object target;

   UseItemAction4(Object target) {
      this.target = target;
   }

   public final void execute() {
      ChatInputBox input;
      PacketSender.getInstance().sendShortAndByteFirst(((MapCharacter)this.target).id, (input = GameCanvas.chatBox.input).value);
      GameCanvas.closePanel();
   }
}
