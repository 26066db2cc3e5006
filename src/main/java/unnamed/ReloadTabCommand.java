package unnamed;

final class ReloadTabCommand
implements Task {
    private TabCloseMenu menu;
    ReloadTabCommand(TabCloseMenu tabCloseMenu) {
        this.menu = tabCloseMenu;
    }
    public final void execute() {
        // The "Đóng" entry closes the chat window; the screen under it shows again.
        this.menu.screen.close();
    }
}
