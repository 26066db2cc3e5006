package unnamed;

import javax.microedition.lcdui.Graphics;

// Menu item that shows an item as its sprite
final class SpriteMenuItem extends MenuItem {

    private final Item item;

    SpriteMenuItem(String name, ItemPlaceAction2 task, Item item) {
        super(name, task);
        this.item = item;
    }

    /**
     * Draws the item's own sprite instead of text.
     */
    public final void paint(Graphics g, int x, int y) {
        this.item.draw(g, x, y);
    }
}
