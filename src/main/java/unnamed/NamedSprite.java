/*
 * A map cell whose icon and name come from shared static tables by index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NamedSprite extends BaseCell {

   public static String[] names = new String[]{""};
   public static byte[] iconBases = new byte[1];


   public final void paint(Graphics graphics) {
	   // Image id is 8000 plus the icon base, raised by offsetY.
	   Painter.drawImage(graphics, (short)(8000 + iconBases[super.index]), posX, posY - offsetY);
   }

   public final String getName() {
	   return names[super.index];
   }

   public final boolean isVisible() {
	   return true;
   }
}
