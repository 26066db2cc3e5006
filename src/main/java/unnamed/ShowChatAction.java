package unnamed;

/**
 * The world menu's "Chat" entry: opens the chat window (ChatScreen) over the current screen, with
 * its inbox tab and one tab per player who has written.
 */
final class ShowChatAction implements Task {
    public final void execute() {
        // Unlike the guide, nothing is reset first, so the existing chat screen is entered.
        ChatScreen.getInstance().enter();
    }
}
