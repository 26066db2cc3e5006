/*
 * List cell for an item definition. When weaponItem is 6, itemIndex is a definition index;
 * otherwise it is passed as a byte code.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemListEntry extends BaseCell {
  public final void paint(Graphics g) {
  if(weaponItem == 6) {
  	// Drawn raised by offsetY from posY, matching the other branch.
  	Assets.drawIcon(g, Assets.getItemDef(itemIndex).iconIndex, posX, posY-offsetY);
  } else {
  	// Image ids are offset by 5500 from the item definition's icon number.
  	Painter.drawImage(g, (short)(Assets.getItemDefByCode((byte)itemIndex).iconIndex+5500), posX, posY-offsetY);
  }
  }
  public final boolean isSelectable() {
  return true;
  }
  public final String getText() {
  if(weaponItem == 6) {
  	return Assets.getItemDef(itemIndex).name;
  } else {
  return Assets.getItemDefByCode((byte)itemIndex).name;
  }
  }
}
