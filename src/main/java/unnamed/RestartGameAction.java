/*
 * Closes the menu, resets the world, the server connection and the map grid, then shows the server
 * menu.
 */
package unnamed;

final class RestartGameAction implements Task {

    public final void execute() {
        GameCanvas.closeMenu();
        GameCanvas.world.reset();
        ServerConnection.getInstance().close();
        MapGrid.setup(0, null);
        ServerMenu.getInstance().onShow();
    }
}
