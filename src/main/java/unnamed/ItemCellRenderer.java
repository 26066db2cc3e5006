/*
 * Menu item that paints an item cell: the slot's icon, an animated effect when the definition has
 * a slot, and the stack count beside it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemCellRenderer
  extends MenuItem
{
  private final ItemSlot slot;
  private final ItemDef itemDef;
  
  ItemCellRenderer(String name, DrawCellAction action, ItemSlot slot, ItemDef itemDef)
  {
    super(name, action);
    this.slot = slot;
    this.itemDef = itemDef;
  }
  
  public final void paint(Graphics graphics, int x, int y)
  {
    // getItemDef returns a blank definition, never null, so this always draws; it is looked up twice.
    if (Assets.getItemDef(slot.code) != null)
    {
      Assets.drawIcon(graphics, Assets.getItemDef(slot.code).iconIndex, x, y);
      if (itemDef.slot != -1)
      {
        Assets.drawEffect(graphics, x - 9, y - 9, 17, 17, itemDef.iconOffset, ItemDef.COLORS[itemDef.slot], 16516369);
        // Each paint advances the effect frame by 3 and resets it once it passes 68, so drawn
        // frames run 0, 3, ..., 66; the counter is stored on the definition, not on this cell.
        itemDef.iconOffset += 3;
        if (itemDef.iconOffset > 68) {
          itemDef.iconOffset = 0;
        }
      }
      FontRenderer.fonts[3].drawString(graphics, new StringBuffer(String.valueOf(slot.count)).toString(), x + 8, y + 1, 1);
    }
  }
}
