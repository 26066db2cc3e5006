/*
 * Pops the screen and flips GameCanvas.soundEnabled. When turning it on with chat open, chat is
 * closed and a redraw flagged first; the frame rate resets to default and sizeChanged(0, 0) is
 * called.
 */
package unnamed;

final class ToggleSoundAction implements Task {

    ToggleSoundAction(SoftKeyView s) {
        holder = s;
    }

    @Override
    public final void execute() {
        GameCanvas.popScreen();
        if (!GameCanvas.soundEnabled && ChatInputBox.chatOpen) {
            this.holder.needsRedraw = true;
            ChatInputBox.chatOpen = false;
        }
        WorldScreen.activeFps = WorldScreen.defaultFps;
        GameCanvas.soundEnabled = !GameCanvas.soundEnabled;
        GameCanvas.canvas.sizeChanged(0, 0);
        GameCanvas.redrawNeeded = false;
    }
    private SoftKeyView holder;
}
