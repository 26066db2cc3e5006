package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Travels 10 units per tick toward the target, leaving a trail; after arrival it bursts every
 * other tick and removes itself after the fourth burst.
 */
public final class Message3 extends BaseView {
   private Actor target;
   private boolean arrived = false;
   private boolean homing;
   private int flashCount = 0;

   public final void update() {
      if(!this.arrived) {
         int angle = MathUtil.angle(((MapObject)this.target).posX - this.x, -(((MapObject)this.target).posY - this.y));
         // Trig values are scaled by 1024, so the shift by 10 yields whole units.
         int dx = 10 * MathUtil.cos(angle) >> 10;
         int dy = -(10 * MathUtil.sin(angle)) >> 10;
         this.x += dx;
         this.y += dy;
         EffectList.addOverlayEffect(this.x, this.y, this.homing?35:4);
         if(MathUtil.distance(this.x, this.y, ((MapObject)this.target).posX, ((MapObject)this.target).posY) <= 10) {
            this.arrived = true;
         }

      } else if(GameCanvas.frameTick % 2 == 0) {
         for(int i = 0; i < 5; ++i) {
            byte offsetX = (byte)(20 - Assets.randomInt(40));
            byte offsetY = (byte)(10 - Assets.randomInt(20));
            EffectList.addOverlayEffect(((MapObject)this.target).posX + offsetX, ((MapObject)this.target).posY + offsetY, 35);
         }

         ++this.flashCount;
         if(this.flashCount > 3) {
            EffectList.effects.removeElement(this);
         }

      }
   }

   public final void paint(Graphics g) {}

   public Message3(Actor target, int x, int y, boolean homing) {
      this.x = x;
      this.y = y;
      this.target = target;
      this.homing = homing;
   }
}
