package unnamed;

// Closes the current menu
final class CloseMenuCommand implements Task {

    /**
     * Closes the menu that is currently open, with no other effect.
     */
    public final void execute() {
        GameCanvas.closeMenu();
    }
}
