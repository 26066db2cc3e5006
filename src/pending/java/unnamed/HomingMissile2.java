package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HomingMissile2 extends BaseView {
   private Actor target;
   private int angle;
   private int frame;

   public HomingMissile2(Actor target, int x, int y) {
      this.target = target;
      this.missileX = x;
      this.missileY = y;
   }

   public final void update() {
      // steer 10 pixels per tick toward the target (fixed-point, 10-bit fraction)
      this.angle = MathUtil.angleOf(((StunnableActor)this.target).posX - this.missileX, -(((StunnableActor)this.target).posY - this.missileY));
      // sin and cos are scaled by 1024, so the shift by 10 turns 10 * sin into a step of up to 10
      // pixels.
      int stepX = 10 * MathUtil.sin(MathUtil.normalizeAngle(this.angle)) >> 10;
      int stepY = -(10 * MathUtil.cos(MathUtil.normalizeAngle(this.angle))) >> 10;
      this.missileX += stepX;
      this.missileY += stepY;
      // Within 20 pixels the missile bursts and removes itself from the overlay list.
      if(MathUtil.distance(this.missileX, this.missileY, ((StunnableActor)this.target).posX, ((StunnableActor)this.target).posY) <= 20) {
         EffectList.addEffect(((StunnableActor)this.target).posX, ((StunnableActor)this.target).posY - 10, 30);
         EffectList.overlay.removeElement(this);
      }

   }

   public final void draw(Graphics graphics) {
      Assets.drawPart(graphics, 19, this.frame % 3 * 14, 25, 14, this.missileX, this.missileY, 3);
      ++this.frame;
   }
}
