/*
 * Shows a centred 150x170 popup with a title and word-wrapped text, drawn over the screen that was
 * current when it was shown. A shared instance comes from getInstance. setContent wraps the text
 * into lines and resets scrolling, and onShow records the screen beneath. update moves a selected
 * line with two keys and eases a pixel scroll offset toward it, and paint draws the screen
 * beneath, the frame, the title, then the clipped, scrolled lines. Scroll state lives in static
 * fields, so every instance shares it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class InfoPopup extends Screen {

    /**
     * Created lazily by getInstance; resetInstance clears it so the next call builds a fresh
     * popup.
     */
    private static InfoPopup instance;
    Vector lines;
    short width;
    private short height;
    /**
     * Set in onShow only while null, so showing the popup again keeps the first screen; it is
     * updated and painted beneath the popup, and clearBackScreen releases it.
     */
    private Screen backScreen;
    /**
     * setContent sets 2, which selects the wrapped-text layout in paint; any other value uses the
     * sheet-icon layout.
     */
    int state;
    int sheetIcon;
    short iconIndex;
    String title;
    String message;
    /**
     * Pixel offsets: scrollPos is what paint uses, scrollTarget is where update eases it, bounded
     * by maxScroll.
     */
    private static int scrollTarget;
    private static int scrollPos;
    /**
     * Carries the sub-pixel remainder of the easing in sixteenths, kept between 0 and 15 after
     * each step.
     */
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    private static int selectedLine;
    private static int firstLine;
    int textOffset;
    int scrollDir;

    public static InfoPopup getInstance() {
        if (InfoPopup.instance == null) {
            return InfoPopup.instance = new InfoPopup();
        }
        return InfoPopup.instance;
    }

    @Override
    public final void onShow() {
        if (this.backScreen == null) {
            this.backScreen = GameCanvas.currentScreen;
        }
        super.onShow();
    }

    public InfoPopup() {
        this.state = 0;
        this.sheetIcon = -1;
        this.message = "";
        this.iconIndex = -1;
        this.textOffset = 0;
        this.scrollDir = 1;
        // The right soft item runs CloseInfoPopupCommand and the left one InfoMenuAction, both
        // given this popup.
        super.rightItem = new MenuItem("\u0110\u00f3ng", new CloseInfoPopupCommand(this));
        super.leftItem = new MenuItem("Menu", new InfoMenuAction(this));
        this.width = 150;
        this.height = 170;
        // With height 170 this is (170 - 30) / 2 / 14 = 5, the number of 14-pixel lines in half
        // the text area.
        InfoPopup.firstLine = (this.height - 30) / 2 / 14;
    }

    public final void setContent(final String title, final String s) {
        this.title = title;
        this.state = 2;
        this.lines = new Vector();
        // Wrapping to width - 15 (135 pixels) leaves room for the 5-pixel left margin used in
        // paint.
        final String[] wrap = FontRenderer.fonts[0].wrap(s, this.width - 15);
        for (int i = 0; i < wrap.length; ++i) {
            this.lines.addElement(wrap[i]);
        }
        this.resetScroll();
    }

    void resetScroll() {
        // With 20 lines: 280 - 145 + 20 = 155; 8 or fewer lines give a negative value, clamped to
        // 0 so short text never scrolls.
        InfoPopup.maxScroll = this.lines.size() * 14 - (this.height - 25) + 20;
        if (InfoPopup.maxScroll < 0) {
            InfoPopup.maxScroll = 0;
        }
        InfoPopup.scrollTarget = 0;
        InfoPopup.scrollPos = 0;
        // selectedLine is the line at the middle of the view, so it starts at firstLine, the
        // middle line of the first page, instead of 0.
        InfoPopup.selectedLine = InfoPopup.firstLine;
    }

    @Override
    public final void update() {
        boolean moved = false;
        // Key state 2 moves the selection up, never above firstLine.
        if (GameCanvas.keyStates[2]) {
            --InfoPopup.selectedLine;
            if (InfoPopup.selectedLine < InfoPopup.firstLine) {
                InfoPopup.selectedLine = InfoPopup.firstLine;
            }
            moved = true;
        } else if (GameCanvas.keyStates[8]) {
            moved = true;
            // Moving down stops once the scroll reaches its limit, so selectedLine does not run
            // ahead of what can be shown.
            if (InfoPopup.scrollPos < InfoPopup.maxScroll) {
                ++InfoPopup.selectedLine;
            }
            // With 20 lines and firstLine 5 the selection stops at 16.
            if (InfoPopup.selectedLine > this.lines.size() - InfoPopup.firstLine + 1) {
                InfoPopup.selectedLine = this.lines.size() - InfoPopup.firstLine + 1;
            }
        }
        if (moved) {
            // Centres the selected line in the text area: with selectedLine 10, the target is 140 -
            // 72 = 68, clamped to 0..maxScroll.
            InfoPopup.scrollTarget = InfoPopup.selectedLine * 14 - (this.height - 25) / 2;
            if (InfoPopup.scrollTarget < 0) {
                InfoPopup.scrollTarget = 0;
            }
            if (InfoPopup.scrollTarget > InfoPopup.maxScroll) {
                InfoPopup.scrollTarget = InfoPopup.maxScroll;
            }
        }
        // ease the scroll position toward the target, keeping the fractional remainder
        if (InfoPopup.scrollPos != InfoPopup.scrollTarget) {
            // Starting from pos 0, target 68: delta 272, pos moves 17, remainder 0; next delta 204
            // moves 12 and keeps 12, so each frame covers about a quarter of the gap.
            InfoPopup.scrollDelta = InfoPopup.scrollTarget - InfoPopup.scrollPos << 2;
            InfoPopup.scrollVelocity += InfoPopup.scrollDelta;
            InfoPopup.scrollPos += InfoPopup.scrollVelocity >> 4;
            InfoPopup.scrollVelocity &= 0xF;
        }
        // The screen beneath keeps updating while the popup is open.
        super.update();
        if (this.backScreen != null) {
            this.backScreen.update();
        }
    }

    @Override
    public final void paint(final Graphics graphics) {
        if (this.backScreen != null) {
            this.backScreen.paint(graphics);
        }
        GameCanvas.resetClip(graphics);
        // Centres the popup on the canvas origin; later drawing uses popup-local coordinates.
        graphics.translate(GameCanvas.originX - this.width / 2, GameCanvas.originY - this.height / 2);
        Assets.drawFrame(graphics, 0, 0, this.width, this.height);
        graphics.setClip(0, 0, this.width, this.height);
        FontRenderer.fonts[1].drawString(graphics, this.title, this.width >> 1, 4, 2);
        // The text area starts below the title at y 27 and is 140 pixels tall; shifting by
        // -scrollPos scrolls the lines inside it.
        graphics.setClip(0, 27, this.width, this.height - 30);
        graphics.translate(0, -InfoPopup.scrollPos);
        if (this.state == 2) {
            Graphics gfx = graphics;
            InfoPopup instance = this;
            int yPos = 34;
            // When an icon index is set, an image is drawn centred at the top and the text starts
            // 6 pixels lower.
            if (instance.iconIndex != -1) {
                Painter.drawImage(gfx, (short)(instance.iconIndex + 1000), instance.width / 2, yPos);
                yPos += 6;
            }
            if (instance.state == 0 && !instance.message.equals("")) {
                int msgWidth = FontRenderer.fonts[0].width(instance.message);
                if (msgWidth > instance.width) {
                    if (instance.scrollDir == 1) {
                        instance.textOffset--;
                    } else {
                        instance.textOffset++;
                    }
                    if (Math.abs(instance.textOffset) > msgWidth / 2 - instance.width / 2 + 10) {
                        instance.scrollDir = -instance.scrollDir;
                    }
                }
                gfx.setClip(3, 0, instance.width - 6, instance.height);
                FontRenderer.fonts[0].drawString(gfx, instance.message, (instance.width >> 1) + instance.textOffset, yPos, 2);
                yPos += 14;
            }
            // Lines are 14 pixels apart, the same step used by maxScroll and scrollTarget.
            for (int i = 0; i < instance.lines.size(); ++i) {
                String line = (String) instance.lines.elementAt(i);
                FontRenderer.defaultFont.drawString(gfx, line, 5, yPos, 0);
                yPos += 14;
            }
        } else {
            Graphics gfx = graphics;
            InfoPopup instance = this;
            int yPos = 34;
            // Only a non-negative sheetIcon draws an icon.
            if (instance.sheetIcon >= 0) {
                // Icons are 12x12 cells stacked vertically, chosen by sheetIcon; the text
                // moves down 15 pixels to clear the icon.
                gfx.drawRegion(Assets.iconSheet, 0, instance.sheetIcon * 12, 12, 12, 0, 5, 34, 20);
                yPos += 15;
            }
            for (int i = 0; i < instance.lines.size(); ++i) {
                String line = (String)instance.lines.elementAt(i);
                FontRenderer.defaultFont.drawString(gfx, line, 5, yPos, 0);
                yPos += 14;
            }
        }
        super.paint(graphics);
    }

    static {
        InfoPopup.scrollTarget = 0;
        InfoPopup.scrollPos = 0;
        InfoPopup.scrollVelocity = 0;
        InfoPopup.scrollDelta = 0;
        InfoPopup.maxScroll = 0;
        InfoPopup.selectedLine = 0;
        InfoPopup.firstLine = 0;
    }

    /**
     * These static helpers let other classes read or change private fields of a given popup.
     */
    static Screen getBackScreen(InfoPopup menu) {
        return menu.backScreen;
    }

    static void clearBackScreen(InfoPopup menu) {
        menu.backScreen = null;
    }

    static Vector getLines(InfoPopup menu) {
        return menu.lines;
    }

    static void resetInstance() {
        InfoPopup.instance = null;
    }

    static int getState(InfoPopup menu) {
        return menu.state;
    }

    static void setMessage(InfoPopup menu, String message) {
        menu.message = message;
    }

    static short getIconIndex(InfoPopup menu) {
        return menu.iconIndex;
    }
}
