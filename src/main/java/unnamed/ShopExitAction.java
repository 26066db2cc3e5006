package unnamed;

// Đóng kết nối rồi làm mới màn hình
final class ShopExitAction implements Task {

    /**
     * Closes the shared connection before refreshing the screen.
     */
    public final void execute() {
        Connection2.getInstance().close();
        GameCanvas.refreshScreen();
    }
}
