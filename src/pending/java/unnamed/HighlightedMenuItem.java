package unnamed;

import javax.microedition.lcdui.Graphics;

// Menu item that shows an item, on a filled background while the item is selected
final class HighlightedMenuItem extends MenuItem {

    private final Item item;

    HighlightedMenuItem(String name, DrawSlotAction task, Item item) {
        super(name, task);
        this.item = item;
    }

    /**
     * A selected item gets a 16x16 fill centred on x and y, drawn before the item so the item
     * stays on top.
     */
    public final void paint(Graphics g, int x, int y) {
        if (this.item.selected) {
            g.setColor(0x7596F0);
            g.fillRect(x - 8, y - 8, 16, 16);
        }
        this.item.draw(g, x, y);
    }
}
