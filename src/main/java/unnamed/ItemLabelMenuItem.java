package unnamed;

import javax.microedition.lcdui.Graphics;

// Menu entry showing an item's icon; choosing it shows the item's information
final class ItemLabelMenuItem extends MenuItem {
    private final ItemDef item;

    ItemLabelMenuItem(String name, ItemLabelAction task, ItemDef item) {
        super(name, task);
        this.item = item;
    }

    /**
     * Paints only the icon; selecting the entry runs the info label task.
     */
    public final void paint(Graphics g, int x, int y) {
        Assets.drawIcon(g, this.item.iconIndex, x, y);
    }
}
