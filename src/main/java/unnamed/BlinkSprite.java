/*
 * Draws one 39×24 row of the shared sheet, picked by sheetId, centred on its position, and only on
 * even frame ticks, so it blinks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BlinkSprite extends Swarm {
   public BlinkSprite(int x, int y, int row) {
      super(x, y, row, 0, 0, 0, false, false);
      this.x = x;
      this.y = y;
      this.sheetId = row;
   }

   public final void paint(Graphics g) {
      if(GameCanvas.frameTick % 2 == 0) {
         g.drawRegion(Assets.getSheet(), 0, this.sheetId * 24, 39, 24, 0, this.x, this.y, Graphics.HCENTER|Graphics.VCENTER);
      }

   }
}
