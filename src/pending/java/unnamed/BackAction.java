package unnamed;

final class BackAction implements Task {

    BackAction(Market job) {
        this.job = job;
    }

    /**
     * Leaves a submenu if one is open; otherwise reloads the main list.
     */
    public final void execute() {
        Market handler = this.job;

        if (handler.inSubmenu) {
            // In a submenu → back to the main list
            handler.inSubmenu = false;
            handler.exitSubmenu();
        } else {
            // In the main list → clear the list and show it again
            handler.listView.clear();
            handler.showList();
        }
    }
    private Market job;
}
