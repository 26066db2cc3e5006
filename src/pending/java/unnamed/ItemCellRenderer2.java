package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu cell drawing the icon and count of the definition indexed by def.speed.
 */
final class ItemCellRenderer2 extends MenuItem {
  private final ItemDef def;
  
  ItemCellRenderer2(String paramString, ItemPriceCommand paramItemPriceCommand, ItemDef paramItemDef) {
    super(paramString, paramItemPriceCommand);
    this.def = paramItemDef;
  }
  
  public final void paint(Graphics paramGraphics, int paramInt1, int paramInt2) {
    Painter.drawSprite(paramGraphics, (short)(Assets.getItemDef(this.def.speed).iconIndex + 5500), paramInt1, paramInt2);
    // Speeds of 1 or less show 1; otherwise the looked-up power is shown as an int.
    FontRenderer.badges[3].drawString(paramGraphics, (new StringBuffer()).append((this.def.speed > 1) ? (int)Assets.getItemDef(this.def.speed).power : 1).toString(), paramInt1 + 8, paramInt2 + 1, 1);
  }
}
