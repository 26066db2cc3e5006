package unnamed;

/**
 * This task runs whenever the user
 * decides not to look at the menu entries any more.
 *
 * 
 */
final class ResetFlagAction implements Task {

    /**
     * The ListMenu it belongs to
     */
    private ListMenu menu;

    /**
     * Builds a ResetFlagAction for the menu.
     */
    ResetFlagAction(ListMenu m) {
        this.menu = m;
    }

    /**
     * Turns the menu off
     */
    public final void execute() {
        // Only the active flag is cleared; the selection and items are left untouched.
        menu.active = false;
    }
}
