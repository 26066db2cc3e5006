/*
 * Scrolling text dialog drawn over the current screen: paint draws a frame, a centred title and
 * only the rows of lines visible at scrollOffset, while handleKeys moves a row cursor with keys 2
 * and 8 and eases scrollOffset toward a target. All scroll state is static, so every instance
 * shares it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextScreen extends DialogPanel {

    private static TextScreen instance;
    String[] lines;
    String title;
    private int marginX = 50;
    private int marginY = 20;
    int width = GameCanvas.screenWidth - 100;
    int height = GameCanvas.screenHeight - 40 - Screen.menuGap;
    static int scrollTarget;
    static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollDelta;
    static int scrollLimit;
    static int selected = 0;
    static int visibleRows = 0;

    public static TextScreen getInstance() {
        if (instance == null) {
            instance = new TextScreen();
        }
        return instance;
    }

    public TextScreen() {
        super.leftItem = new MenuItem("Đóng", new ClearDialogCommand());
        // Counts 14-pixel rows in half of the text area; for example, height 200 gives (200 - 30)
        // / 2 / 14 = 6.
        visibleRows = (this.height - 30) / 2 / 14;
    }

    public final void paint(Graphics g) {
        GameCanvas.currentScreen.paint(g);
        Assets.drawFrame(g, this.marginX, this.marginY, this.width, this.height);
        FontRenderer.fonts[1].drawString(g, this.title, this.marginX + this.width / 2, this.marginY + 2, 2);
        g.translate(this.marginX, this.marginY + 25);
        g.setClip(0, 0, this.width, this.height - 30);
        g.translate(0, -scrollOffset);
        // The first row drawn comes from the offset, so offset 100 starts at row 7. Adding height
        // / 14 + 1 also draws a partly visible bottom row, and the result is clamped to
        // lines.length.
        int offset = scrollOffset / 14;
        int past = offset + this.height / 14 + 1;
        if (past >= this.lines.length) {
            past = this.lines.length;
        }

        for (int i = offset; i < past; ++i) {
            FontRenderer.bodyFont.drawString(g, this.lines[i], 7, 5 + i * 14, 0);
        }

        super.paint(g);
    }

    public final void handleKeys() {
        boolean moved = false;
        if (GameCanvas.keyStates[2]) {
            --selected;
            // The cursor never goes below visibleRows, so moving up stops once the cursor reaches
            // that row.
            if (selected < visibleRows) {
                selected = visibleRows;
            }
            moved = true;
        } else if (GameCanvas.keyStates[8]) {
            moved = true;
            if (scrollOffset < scrollLimit) {
                ++selected;
            }
            if (selected > this.lines.length - visibleRows + 1) {
                selected = this.lines.length - visibleRows + 1;
            }
        }

        if (moved) {
            // Centres the cursor row; for example, with height 200 and selected 10 the target is
            // 140 - 87 = 53, then clamped to the range 0 to scrollLimit.
            scrollTarget = selected * 14 - (this.height - 25) / 2;
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > scrollLimit) {
                scrollTarget = scrollLimit;
            }
        }

        if (scrollOffset != scrollTarget) {
            // Four times the remaining distance is added to the velocity; velocity / 16 moves the
            // offset, and the low 4 bits are kept as a remainder. With a gap of 10 and velocity 0,
            // the offset moves by 2 and the velocity becomes 8, so each frame covers about a
            // quarter of the gap.
            scrollDelta = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }

        super.handleKeys();
    }

}
