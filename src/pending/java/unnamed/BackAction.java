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
            // Đang ở submenu → về list chính
            handler.inSubmenu = false;
            handler.exitSubmenu();
        } else {
            // Đang ở list chính → clear list, hiện lại list
            handler.listView.clear();
            handler.showList();
        }
    }
    private Market job;
}
