package unnamed;

import javax.microedition.lcdui.Graphics;
/**
 * Base of screens, menus and dialogs: the left, centre and right soft-key items, their painting
 * and their key handling.
 */
public abstract class SoftKeyView {
    public MenuItem leftItem;
    public MenuItem centerItem;
    public MenuItem rightItem;

    /** Per-frame work of the holder; the base has none. */
    public void update() {
    }

    /**
     * The key step: the left soft key, the fire key and the right soft key, or a tap on the
     * soft-key bar, run their item's action.
     */
    public void handleKeys() {
        // Only one item runs per call. The keys are checked before a tap, in the order left, fire,
        // right.
        MenuItem item = null;
        if (GameCanvas.wasKeyPressed(12)) {
            item = this.leftItem;
        } else if (GameCanvas.wasKeyPressed(5)) {
            item = this.centerItem;
        } else if (GameCanvas.wasKeyPressed(13)) {
            item = this.rightItem;
        } else if (GameCanvas.pointerReleased && GameCanvas.pointerY > GameCanvas.screenHeight - barHeight()) {
            // The tap is consumed here so no later handler acts on it again.
            GameCanvas.pointerReleased = false;
            // A width of 240 gives a third of 80: x below 80 is left, 160 or more is right, and
            // the rest is centre.
            int third = GameCanvas.screenWidth / 3;
            item = GameCanvas.pointerX < third ? this.leftItem
                    : GameCanvas.pointerX >= GameCanvas.screenWidth - third ? this.rightItem : this.centerItem;
        }
        if (item != null && item.action != null) {
            item.action.execute();
        }
    }

    /**
     * The label font's height plus 2 pixels above and below, so a 12-pixel font gives a 16-pixel
     * bar.
     */
    private static int barHeight() {
        return FontRenderer.fonts[0].height + 4;
    }

    /** Paints the labels of the soft keys along the bottom edge. */
    public void paint(Graphics g) {
        GameCanvas.resetClip(g);
        int y = GameCanvas.screenHeight - barHeight() + 2;
        if (this.leftItem != null) {
            FontRenderer.fonts[0].drawString(g, this.leftItem.label, 3, y, 0);
        }
        if (this.centerItem != null) {
            FontRenderer.fonts[0].drawString(g, this.centerItem.label, GameCanvas.originX, y, 2);
        }
        if (this.rightItem != null) {
            FontRenderer.fonts[0].drawString(g, this.rightItem.label, GameCanvas.screenWidth - 3, y, 1);
        }
    }

    /** The text of the box that has just taken the keys (NextLoginStageAction, SellItemAction). */
    public String pendingText;

    /** The holder is to be drawn again (ToggleSoundAction sets it when it closes a chat box). */
    public boolean needsRedraw;
}
