/*
 * Draws one menu row: icon 1600 + itemIndex at the left, then the item's primary text, clipped to
 * the row. On the selected slot while the panel is not paused, a text too wide for the row scrolls
 * left as the shared scrollOffset grows by 2 on each draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ScrollingSlotRenderer extends MenuItem {

    private SlotPanel player;
    private final int itemIndex;
    private final int slotIndex;

    public final void draw(Graphics graphics, int x, int y) {
        graphics.setClip(x - this.player.itemWidth / 2, y - this.player.itemHeight / 2, this.player.itemWidth, this.player.itemHeight);
        Painter.paint(graphics, (short) (1600 + this.itemIndex), x - this.player.itemWidth / 2 + 9, y);
        int xOffset = 0;
        if (this.slotIndex == this.player.selectedSlot && !this.player.paused) {
            int itemWidth;
            // The text scrolls only when its width exceeds rightLimit minus half the row width
            // minus 16.
            if ((itemWidth = FontRenderer.instance.measure(GameCanvas.player.primaryItems[this.itemIndex].text)) > this.player.rightLimit - (this.player.itemWidth / 2 + 16)) {
                this.player.scrollOffset += 2;
                if (this.player.scrollOffset > itemWidth - (this.player.itemWidth / 2 + 30)) {
                    // Example: with text 200 wide and itemWidth 100, the offset wraps to -20 once
                    // it passes 120.
                    this.player.scrollOffset = -20;
                }
            }
            xOffset = this.player.scrollOffset;
            // The negative values after a wrap draw at 0 and hold the start of the text for ten
            // draws.
            if (this.player.scrollOffset < 0) {
                xOffset = 0;
            }
        }
        // The text is clipped 18 pixels in, past the icon, and is drawn at that edge minus the
        // offset.
        graphics.setClip(x - this.player.itemWidth / 2 + 18, y - this.player.itemHeight / 2, this.player.itemWidth - 20, this.player.itemHeight);
        FontRenderer.instance.draw(graphics, GameCanvas.player.primaryItems[this.itemIndex].text, x - this.player.itemWidth / 2 + 18 - xOffset, y - FontRenderer.instance.lineHeight / 2, 0);
    }

    ScrollingSlotRenderer(SlotPanel player, String name, NoOpAction noOpAction, int itemIndex, int slotIndex) {
        super(name, noOpAction);
        this.player = player;
        this.itemIndex = itemIndex;
        this.slotIndex = slotIndex;
    }
}
