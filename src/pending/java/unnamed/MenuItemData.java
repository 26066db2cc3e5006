/*
 * Holds one wrapped menu entry and its box size. Text wraps at 100, height is 14 per line plus 8
 * of padding, and width is the widest line plus 5, at least 30.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuItemData {
	public int index;
	public int x;
	public int y;
	public int width;
	public int height;
	public int kind;
	String[] lines;
	public static Image iconImage;
	public static Image iconImageAlt;

	// Default constructor (empty)
	public MenuItemData() {
	}

	public MenuItemData(int index, String text, int kind) {
		this.lines = FontRenderer.menuFont.wrap(text, 100);
		// Also sets the shared WorldScreen.menuHeight to 8 per line, so the entry built last
		// decides it.
		WorldScreen.menuHeight = this.lines.length << 3;
		this.height = 14 * this.lines.length + 4 + 4;
		this.width = 30;

		for (int i = 0; i < this.lines.length; i++) {
			int lineWidth = FontRenderer.menuFont.width(this.lines[i]) + 5;
			if (lineWidth > this.width) {
				this.width = lineWidth;
			}
		}

		this.index = index;
		this.kind = kind;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
