package unnamed;

// Đóng menu hiện tại
final class CloseMenuAction2 implements Task {

    /**
     * Closes the menu that is currently open, with no other effect.
     */
    public final void execute() {
        GameCanvas.closeMenu();
    }
}
