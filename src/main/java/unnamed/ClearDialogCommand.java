/*
 * Task that drops the canvas's dialog by setting the shared GameCanvas.dialog to null.
 */
package unnamed;

final class ClearDialogCommand
implements Task {
    public final void execute() {
        GameCanvas.dialog = null;
    }
}
