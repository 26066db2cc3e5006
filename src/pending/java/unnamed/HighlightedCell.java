/*
 * Menu entry that draws its item, first filling a 16 px square centred on the point when the item
 * is highlighted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class HighlightedCell extends MenuItem {

	private final Item item;

	HighlightedCell(String s, GridCellAction task, Item item) {
        super(s, task);
		this.item = item;
	}

	public final void paint(Graphics g, int x, int y) {
		if (item.highlighted) {
			g.setColor(0x7596F0);
			g.fillRect(x - 8, y - 8, 16, 16);
		}
        item.drawAt(g, x, y);
    }

}
