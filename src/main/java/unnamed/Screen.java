package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Screen extends SoftKeyView {

    public static short lineOffset = 17;
    /**
     * Row height is the first font's height plus 6 pixels of spacing.
     */
    public static final int lineHeight = FontRenderer.fonts[0].height + 6;

    public void onShow() {
        this.enter(this);
    }

    /**
     * Both activate and enter make this the current screen and switch the canvas to full screen.
     * The returnTo argument is not used here.
     */
    public void activate() {
        GameCanvas.currentScreen = this;
        GameCanvas.canvas.setFullScreenMode(true);
    }

    public void enter(Screen returnTo) {
        GameCanvas.currentScreen = this;
        GameCanvas.canvas.setFullScreenMode(true);

    }

    public boolean onKey(int code) {
        return false;
    }

    public void paint(Graphics g) {
        GameCanvas.resetClip(g);
        g.drawImage(Assets.frameImage, 0, GameCanvas.bannerY + 3, 36);
        // The session overlay is painted only while this screen is current and no dialog or HUD
        // covers it.
        if (GameCanvas.currentScreen == this && GameCanvas.dialog == null && !GameCanvas.menu.active) {
            super.paint(g);
        }
    }

    public void update() {
    }

    public void handleKeys() {
        if (GameCanvas.currentScreen == this) {
            super.handleKeys();
        }
    }

    public void onPointer(int pointerX, int pointerY, int buttons) {
    }

    /** The height of the soft-key bar along the bottom edge (SoftKeyView paints it). */
    public static short menuGap = (short) (FontRenderer.fonts[0].height + 4);

    /** The screen under this one (setOverlay): it is shown again when this one closes. */
    public Screen overlay;

    /** Opens this screen over another one, which comes back when this one closes (onClose). */
    public void setOverlay(Screen overlay) {
        this.overlay = overlay;
    }

    /** Closes this screen: the screen it was opened over comes back, else the world. */
    public void onClose() {
        (this.overlay != null ? this.overlay : GameCanvas.world).onShow();
    }
}
