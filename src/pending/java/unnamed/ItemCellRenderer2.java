/*
 * Menu entry that paints an item icon with a small number badge. The `ItemPriceCommand` it carries
 * shows the price text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemCellRenderer2 extends MenuItem {
  private final ItemDef def;
  
  ItemCellRenderer2(String text, ItemPriceCommand command, ItemDef def) {
    super(text, command);
    this.def = def;
  }
  
  public final void paint(Graphics graphics, int x, int y) {
    // The icon sprite is the looked-up definition's `iconIndex` plus 5500.
    Painter.drawSprite(graphics, (short)(Assets.getItemDef(this.def.speed).iconIndex + 5500), x, y);
    // The badge shows that definition's `power` when `speed` is above 1, and 1 otherwise.
    FontRenderer.badges[3].drawString(graphics, (new StringBuffer()).append((this.def.speed > 1) ? (int)Assets.getItemDef(this.def.speed).power : 1).toString(), x + 8, y + 1, 1);
  }
}
