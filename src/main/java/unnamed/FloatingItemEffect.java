/*
 * Animates a small item icon on the map overlay: type 0 shows the icon at a randomly jittered spot
 * for about 50 updates, and other types fall under gravity. update advances age or the fall and
 * removes the effect from the EffectList vectors, while paint reads the same fields to draw it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingItemEffect extends MapEffect {
   private int itemX;
   private int itemY;
   private int transform;
   private int age;
   private int maxY;
   private int speedY;

   public FloatingItemEffect(int posX, int posY, int transform) {
      // The start point is picked at random within 10 pixels of the given position on each axis.
      this.itemX = Assets.randomRange(posX - 10, posX + 10);
      this.itemY = Assets.randomRange(posY - 10, posY + 10);
      // The icon is drawn with this drawRegion transform.
      this.transform = transform;
      this.type = 0;
   }

   public final void update() {
      if (this.type == 0) {
         ++this.age;
         // Once age passes 50 the icon leaves both lists, and age is reset so that paint draws
         // nothing if it is called again.
         if (this.age > 50) {
            EffectList.overlay.removeElement(this);
            EffectList.effects.removeElement(this);
            this.age = 0;
            return;
         }
      } else {
         // Speed grows by 2 after each move, so from speed 0 the offsets run 0, 2, 6, 12, 20; past
         // maxY the fall stops and the effect leaves the overlay.
         this.itemY += this.speedY;
         this.speedY += 2;
         if (this.itemY > this.maxY) {
            this.speedY = 0;
            EffectList.overlay.removeElement(this);
         }
      }

   }

   public final void paint(Graphics g) {
      Image image;
      if (this.type == 0) {
         // Anchor 3 centres the 20x18 region on the point; nothing is drawn before the first
         // update raises age above 0.
         if (this.age > 0 && (image = Assets.getImage(7)) != null) {
            g.drawRegion(image, 0, 38, 20, 18, this.transform, this.itemX, this.itemY, 3);
         }
      } else if ((image = Assets.getImage(5)) != null) {
         g.drawRegion(image, 0, 0, 32, 32, 0, this.itemX, this.itemY, 3);
         g.drawRegion(image, 0, 32, 32, 32, 0, this.itemX, this.itemY, 3);
         g.drawRegion(image, 0, 0, 32, 32, 0, this.itemX + 2, this.itemY + 2, 3);
         g.drawRegion(image, 0, 32, 32, 32, 0, this.itemX + 2, this.itemY + 2, 3);
      }

   }
}
