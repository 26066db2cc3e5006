/*
 * Opens the shared input dialog titled Slogan with a SaveSloganAction, then makes it the active
 * dialog.
 */
package unnamed;

final class SloganAction implements Task {
    final InfoMenuAction owner;

    SloganAction(InfoMenuAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        GameCanvas.inputDialog.open("Slogan", new SaveSloganAction(this), 0,
                50, false);
        GameCanvas.dialog = GameCanvas.inputDialog;
    }
}
