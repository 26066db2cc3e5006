package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HomingMissile2 extends BaseView {
   private Actor target;
   private int angle;
   private int frame;

   public HomingMissile2(Actor target, int x, int y) {
      this.target = target;
      this.x = x;
      this.y = y;
   }

   public final void update() {
      // steer 10 pixels per tick toward the target (fixed-point, 10-bit fraction)
      this.angle = MathUtil.angle(((MapObject)this.target).posX - this.x, -(((MapObject)this.target).posY - this.y));
      // sin and cos are scaled by 1024, so the shift by 10 turns 10 * cos into a step of up to 10
      // pixels.
      int stepX = 10 * MathUtil.cos(MathUtil.normalizeAngle(this.angle)) >> 10;
      int stepY = -(10 * MathUtil.sin(MathUtil.normalizeAngle(this.angle))) >> 10;
      this.x += stepX;
      this.y += stepY;
      // Within 20 pixels the missile bursts and removes itself from the overlay list.
      if(MathUtil.distance(this.x, this.y, ((MapObject)this.target).posX, ((MapObject)this.target).posY) <= 20) {
         EffectList.addEffect(((MapObject)this.target).posX, ((MapObject)this.target).posY - 10, 30);
         EffectList.overlay.removeElement(this);
      }

   }

   public final void paint(Graphics graphics) {
      Assets.drawSprite(graphics, 19, this.frame % 3 * 14, 25, 14, this.x, this.y, 3);
      ++this.frame;
   }
}
