/*
 * Runs the action of whichever menu item sits at the screen's selectedIndex, leaving all work to
 * it.
 */
package unnamed;

final class SelectItemAction
        implements Task {

    SelectItemAction(MenuScreen s) {
        screen = s;
    }

    @Override
    public final void execute() {
        ((MenuItem) this.screen.items.elementAt(this.screen.selectedIndex)).action.execute();
    }

    private MenuScreen screen;
}
