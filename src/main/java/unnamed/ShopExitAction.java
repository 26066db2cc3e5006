package unnamed;

// Đóng kết nối rồi làm mới màn hình
final class ShopExitAction implements Task {

    /**
     * Closes the shared connection before refreshing the screen.
     */
    public final void execute() {
        ServerConnection conn;
        (conn = ServerConnection.getInstance()).close();
        GameCanvas.refreshScreen();
    }
}
