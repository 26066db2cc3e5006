/*
 * Draws one menu row: icon 1600 + itemIndex at the left, then the item's secondary text, clipped
 * to the row. On the selected slot while the panel is not paused, it advances the panel's shared
 * scrollOffset by 2 on each draw whenever the primary text is too wide. The text is then drawn
 * shifted right by that offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ScrollingItemRenderer extends MenuItem {

    private SlotPanel player;
    private final int itemIndex;
    private final int slotIndex;

    public final void draw(Graphics graphics, int x, int y) {
        graphics.setClip(x - this.player.itemWidth / 2, y - this.player.itemHeight / 2, this.player.itemWidth, this.player.itemHeight);
        Painter.paint(graphics, (short) (1600 + this.itemIndex), x - this.player.itemWidth / 2 + 9, y);
        int xOffset = 0;
        if (this.slotIndex == this.player.selectedSlot && !this.player.paused) {
            int itemWidth;
            // Scrolling starts only when the primary text is wider than rightLimit minus half the
            // row width minus 16.
            if ((itemWidth = FontRenderer.instance.measure(GameCanvas.player.primaryItems[this.itemIndex].text)) > this.player.rightLimit - (this.player.itemWidth / 2 + 16)) {
                this.player.scrollOffset += 2;
                if (this.player.scrollOffset > itemWidth - (this.player.itemWidth / 2 + 30)) {
                    // Example: with text 200 wide and itemWidth 100, the offset wraps to -20 once
                    // it passes 120.
                    this.player.scrollOffset = -20;
                }
            }
            xOffset = this.player.scrollOffset;
            // Negative offsets draw at 0, so the text holds still for ten draws after each wrap.
            if (this.player.scrollOffset < 0) {
                xOffset = 0;
            }
        }
        // The text clip starts 18 pixels in, past the icon, and is 20 pixels narrower than the
        // row.
        graphics.setClip(x - this.player.itemWidth / 2 + 18, y - this.player.itemHeight / 2, this.player.itemWidth - 20, this.player.itemHeight);
        FontRenderer.instance.draw(graphics, GameCanvas.player.secondaryItems[this.itemIndex].text, x - this.player.itemWidth / 2 + 18 + xOffset, y - FontRenderer.instance.lineHeight / 2, 0);
    }

    ScrollingItemRenderer(SlotPanel player, String name, NoOpAction noOpAction, int itemIndex, int slotIndex) {
        super(name, noOpAction);
        this.player = player;
        this.itemIndex = itemIndex;
        this.slotIndex = slotIndex;
    }
}
