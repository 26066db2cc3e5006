package unnamed;

final class ClearListAction2 implements Task {

    ClearListAction2(MenuScreen s) {
        screen = s;
    }

    @Override
    public final void execute() {
        // The panel is cleared before items are removed, then layout and parent link are reset.
        MenuScreen.getPanel(this.screen).clear();
        this.screen.items.removeAllElements();
        MenuScreen.resetLayout(this.screen);
        MenuScreen.clearParentPanel(this.screen);
    }

    private MenuScreen screen;
}
