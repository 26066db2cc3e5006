package unnamed;

/**
 * Task run the action
 * of the selected menu item.
 *
 * 
 */
final class RunSelectedCommandAction implements Task {

    /**
     * ListMenu tương ứng
     */
    private ListMenu menu;

    /**
     * Xây dựng một đối tượng cho một ListMenu
     */
    RunSelectedCommandAction(ListMenu m) {
        this.menu = m;
    }

    /**
     * Tắt menu và chạy hành động của mục đang chọn, nếu có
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
