package unnamed;

final class ReloadTabCommand
implements Task {
    private TabCloseMenu menu;
    ReloadTabCommand(TabCloseMenu tabCloseMenu) {
        this.menu = tabCloseMenu;
    }
    public final void execute() {
        // The "Đóng" entry reloads the current channel instead of removing a tab.
        this.menu.screen.reload();
    }
}
