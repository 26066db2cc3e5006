/*
 * Removes the chat screen's selected tab, then recomputes tab widths and the screen layout.
 */
package unnamed;

final class RemoveTabCommand
implements Task {
    private TabCloseMenu menu;
    RemoveTabCommand(TabCloseMenu tabCloseMenu) {
        this.menu = tabCloseMenu;
    }
    public final void execute() {
        this.menu.screen.tabs.removeElementAt(this.menu.screen.selectedTab);
        // If the last tab was removed, the selection moves to the new last tab, e.g. selectedTab 2
        // of three tabs becomes 1.
        if (this.menu.screen.selectedTab >= this.menu.screen.tabs.size()) {
            this.menu.screen.selectedTab = this.menu.screen.tabs.size() - 1;
        }
        this.menu.screen.updateTabWidths();
        this.menu.screen.layout();
    }
}
