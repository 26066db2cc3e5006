package unnamed;

final class RestartGameAction implements Task {

    public final void execute() {
        GameCanvas.closeMenu();
        // Resets the session before closing the connection, then returns to the server menu.
        GameCanvas.world.reset();
        ServerConnection connection;
        (connection = ServerConnection.getInstance()).close();
        Collision.setup(0, null);
        ServerMenu.getInstance().onShow();
    }
}
