package unnamed;

/**
 * "Ok" of the "Nội dung tin nhắn" dialog opened from the friends list (MessageOpenAction): sends
 * the typed line to the message's sender as a private line (op -5), shows it in that sender's
 * chat tab, and closes the dialog. An empty line is not sent.
 */
final class ReplyMessageAction implements Task {
    private final Object message;

    ReplyMessageAction(Object message) {
        this.message = message;
    }

    public final void execute() {
        // The message must be an InboxEntry, or this cast throws.
        String to = ((InboxEntry) this.message).sender;
        String text = GameCanvas.inputDialog.inputBox.text;
        // Only exactly empty text is skipped, so a line of spaces is still sent. The dialog closes
        // either way.
        if (!text.equals("")) {
            PacketSender.getInstance().sendTwoUtf(to, text);
            ChatScreen.getInstance().addMessage(GameCanvas.world.player.displayName + ": " + text, to);
        }
        GameCanvas.closeMenu();
    }
}
