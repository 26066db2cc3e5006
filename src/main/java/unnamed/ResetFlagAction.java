package unnamed;

/**
 * Nhiệm vụ này là run bất cứ khi nào người dùng
 * quyết định họ không muốn để xem các danh mục menu nữa.
 *
 * 
 */
final class ResetFlagAction implements Task {

    /**
     * ListMenu tương ứng
     */
    private ListMenu menu;

    /**
     * Xây dựng một đối tượng cho ResetFlagAction.
     */
    ResetFlagAction(ListMenu m) {
        this.menu = m;
    }

    /**
     * Tắt menu
     */
    public final void execute() {
        // Only the active flag is cleared; the selection and items are left untouched.
        menu.active = false;
    }
}
