package unnamed;

final class CloseMenuScreenAction implements Task {

    /**
     * Holds the menu screen whose parent panel, items, title and parent link execute resets.
     */
    CloseMenuScreenAction(MenuScreen s) {
        screen = s;
    }

    @Override
    public final void execute() {
        // The screen beneath is shown again before items are removed, then title and parent link are reset.
        MenuScreen.getParentPanel(this.screen).onShow();
        this.screen.items.removeAllElements();
        MenuScreen.clearTitle(this.screen);
        MenuScreen.clearParentPanel(this.screen);
    }

    private MenuScreen screen;
}
