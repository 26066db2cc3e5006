/*
 * Menu entry whose task is a DrawItemPriceAction; painting draws only the icon selected by the
 * item's iconIndex, at the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Menu entry showing an item's icon
final class ItemIconMenuItem extends MenuItem {
    private final ItemDef item;

    ItemIconMenuItem(String name, DrawItemPriceAction task, ItemDef item) {
        super(name, task);
        this.item = item;
    }

    public final void paint(Graphics g, int x, int y) {
        Assets.drawIcon(g, this.item.iconIndex, x, y);
    }
}
