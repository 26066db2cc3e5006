/*
 * Selectable cell that draws a consumable's icon with 5500 added to its id and labels it by index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SkillLabel extends BaseCell {
   public final void paint(Graphics g) {
      Painter.drawIcon(g, (short)(ItemTables.consumables[this.index].iconId + 5500), this.posX, this.posY - this.offsetY);
   }

   public final String getLabel() {
      // Indexes below 7 or from 14 up use the table label; 7 to 9 give labelSmall and 10 to 13
      // labelLarge, e.g. index 11 returns labelLarge.
      return this.index < 7 || this.index >= 14 ? ItemTables.consumables[this.index].label : (this.index <= 9 || this.index >= 14 ? Assets.labelSmall : Assets.labelLarge);
   }

   public final boolean isSelectable() {
      return true;
   }
}
