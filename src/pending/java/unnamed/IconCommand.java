/*
 * Menu entry that paints the icon of the item's consumable, drawn with image id iconId plus 5500.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconCommand extends MenuItem {
  private final Item item;
  IconCommand(String label, ShowItemNameAction action, Item item) {
  	super(label, action);
  	this.item = item;
  }
  public final void paint(Graphics g, int x, int y) {
  	Painter.drawImage(g, (short)(ItemTables.consumables[item.consumableIndex].iconId+5500), x, y);
  }
}
