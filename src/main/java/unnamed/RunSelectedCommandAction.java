package unnamed;

/**
 * Task that runs the action
 * of the selected menu item.
 *
 * 
 */
final class RunSelectedCommandAction implements Task {

    /**
     * The ListMenu it belongs to
     */
    private ListMenu menu;

    /**
     * Builds the task for a ListMenu
     */
    RunSelectedCommandAction(ListMenu m) {
        this.menu = m;
    }

    /**
     * Turns the menu off and runs the selected item's action, if any
     */
    public final void execute() {

        // The menu is deactivated before the item's action runs, so that action may open another
        // menu.
        menu.active = false;

        // -1 means nothing is selected; any other value must index into items.
        if (menu.selectedIndex != -1) {
            ((MenuItem) menu.items.elementAt(menu.selectedIndex)).action.execute();
        }
    }
}
