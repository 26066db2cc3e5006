package unnamed;

/**
 * The "Đóng" entry of a tab's close menu. It holds only that menu.
 */
final class CloseChatCommand
implements Task {
    private TabCloseMenu menu;
    CloseChatCommand(TabCloseMenu tabCloseMenu) {
        this.menu = tabCloseMenu;
    }
    public final void execute() {
        // The "Đóng" entry closes the chat window; the screen under it shows again.
        this.menu.screen.close();
    }
}
