/*
 * Menu entry whose paint delegates entirely to the item's own draw at the given position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CustomRenderedCommand extends MenuItem {
  private final Item item;
  CustomRenderedCommand(String label, DrawItemSlotAction action, Item item) {
  	super(label, action);
  	this.item = item;
  }
  public final void paint(Graphics g, int x, int y) {
  	item.draw(g, x, y);
  }
}
