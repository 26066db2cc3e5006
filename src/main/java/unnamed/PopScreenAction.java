/*
 * Task whose only work is one call to GameCanvas.popScreen.
 */
package unnamed;

final class PopScreenAction
        implements Task {

    @Override
    public final void execute() {
        GameCanvas.popScreen();
    }
}
