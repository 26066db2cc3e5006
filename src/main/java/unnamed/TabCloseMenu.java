/*
 * Shows a menu for the chat screen with "Đóng tab", which removes the selected tab and is offered
 * only when that tab is not the first, followed by "Đóng", which closes the screen. Both commands
 * reach the screen through this menu.
 */
package unnamed;

import java.util.Vector;

final class TabCloseMenu
implements Task {
    final ChatScreen screen;
    TabCloseMenu(ChatScreen screen) {
        this.screen = screen;
    }
    public final void execute() {
        Vector vector = new Vector();
        if (this.screen.selectedTab != 0) {
            vector.addElement(new MenuItem("Đóng tab", new RemoveTabCommand(this)));
        }
        vector.addElement(new MenuItem("Đóng", new CloseChatCommand(this)));
        GameCanvas.menu.show(vector, 0);
    }
}
