package unnamed;

import javax.microedition.lcdui.Graphics;

// Menu hiển thị biểu tượng vật phẩm, chọn thì xem thông tin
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
