package unnamed;

/**
 * Re-runs the server menu's onShow so the list is rebuilt when this task fires.
 */
final class RefreshCommand2 implements Task {

    public final void execute() {
        ServerMenu.getInstance().onShow();
    }

}
