/*
 * Sends a refresh request with code 6, then pops the current screen.
 */
package unnamed;

final class RefreshAndCloseAction
        implements Task {

    @Override
    public final void execute() {
        PacketSender.instance().sendRefresh(6);
        GameCanvas.popScreen();
    }
}
