package unnamed;

// Closes the connection, then refreshes the screen
final class ShopExitAction implements Task {

    /**
     * Closes the shared connection before refreshing the screen.
     */
    public final void execute() {
        ServerConnection.getInstance().close();
        GameCanvas.refreshScreen();
    }
}
