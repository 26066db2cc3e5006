/*
 * Task that shows the server menu by calling onShow on its shared instance.
 */
package unnamed;

final class ShowServerMenuCommand implements Task {

    public final void execute() {
        ServerMenu.getInstance().onShow();
    }

}
