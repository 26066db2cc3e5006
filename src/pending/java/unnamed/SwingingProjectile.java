/*
 * Animates a hit that swings along a circular arc from a start point to a hit point, then shows
 * the damage and spawns impact effects. The constructor picks the arc's centre (targetX, targetY)
 * and radius (distance). Each update turns angle by turnRate in the chosen direction and places
 * the effect on that circle. Once angle comes within turnRate of aimAngle, it spawns its hit
 * effects and removes itself from EffectList.overlay. Kind 1 keeps x fixed and uses a different
 * set of impact effects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SwingingProjectile extends MapEffect {
   private short angle;
   private short turnRate = 10;
   private short targetX;
   private short targetY;
   private short distance;
   private short aimAngle;
   private short startX;
   private short startY;
   private short originX;
   private short originY;
   private short initialAngle;
   private short direction;
   private int damage;
   private int prevX;
   private int prevY;
   private int[] frameIndices;

   public SwingingProjectile(int hitX, int hitY, int fromX, int fromY, int damage) {
      int[] frames = new int[3];
      frames[1] = 2;
      frames[2] = 4;
      this.frameIndices = frames;
      this.damage = damage;
      // A start point right of the hit point swings with direction +1, otherwise -1; this also
      // sets which side the centre is pushed to.
      if (hitX < fromX) {
         this.direction = 1;
      } else {
         this.direction = -1;
      }

      this.originX = (short)hitX;
      this.originY = (short)hitY;
      this.posX = this.startX = (short)fromX;
      super.posY = this.startY = (short)fromY;
      // Angles are measured with y negated, so throughout the file sin gives the x offset and the
      // negated cos gives the y offset.
      this.angle = (short)FixedMath.angle(hitX - fromX, -(hitY - fromY));
      this.initialAngle = this.angle;
      // centre of the arc: halfway along the line, then pushed sideways (fixed point, >> 10)
      int length;
      int halfX = (length = FixedMath.distance(hitX, hitY, fromX, fromY)) / 2 * FixedMath.sin(FixedMath.wrap(this.angle)) >> 10;
      int halfY = -(length / 2 * FixedMath.cos(FixedMath.wrap(this.angle))) >> 10;
      int sideAngle = FixedMath.wrap(this.angle + 90 * this.direction);
      // With length 120 the centre lies 60 along the line and is pushed sideways by 40 + (45 -
      // tilt).
      int third = length / 3;
      int tilt;
      // tilt is half the offset of initialAngle from 90 or 270, whichever half of the circle it
      // lies in, and it reduces the 45 added to the push.
      if (this.initialAngle < 180) {
         tilt = FixedMath.shortestAngle(this.initialAngle - 90) / 2;
      } else {
         tilt = FixedMath.shortestAngle(this.initialAngle - 270) / 2;
      }

      int bulge;
      int bulgeX = (bulge = third + (45 - tilt)) * FixedMath.sin(FixedMath.wrap(sideAngle)) >> 10;
      int bulgeY = -(bulge * FixedMath.cos(FixedMath.wrap(sideAngle))) >> 10;
      this.targetX = (short)(fromX + halfX + bulgeX);
      this.targetY = (short)(fromY + halfY + bulgeY);
      // The start lies on the circle, so distance is the radius and angle begins at the start
      // point; aimAngle is the direction from the centre to the hit point, where the swing ends.
      this.distance = (short)FixedMath.distance(this.targetX, this.targetY, fromX, fromY);
      this.angle = (short)FixedMath.angle(fromX - this.targetX, -(fromY - this.targetY));
      this.aimAngle = (short)FixedMath.angle(hitX - this.targetX, -(hitY - this.targetY));
   }

   public final void update() {
      this.angle = (short)FixedMath.wrap(this.angle + this.turnRate * this.direction);
      int offsetX = this.distance * FixedMath.sin(FixedMath.wrap(this.angle)) >> 10;
      int offsetY = -(this.distance * FixedMath.cos(FixedMath.wrap(this.angle))) >> 10;
      // The previous position is kept only to measure this frame's step length.
      this.prevX = this.posX;
      this.prevY = super.posY;
      if (this.kind != 1) {
         this.posX = this.targetX + offsetX;
      }

      super.posY = this.targetY + offsetY;
      int step;
      // A step over 10 pixels lowers turnRate: a step of 17 gives 10 - 7 / 2 = 7 degrees per
      // frame.
      if ((step = FixedMath.distance(this.prevX, this.prevY, this.posX, super.posY)) > 10) {
         this.turnRate = (short)(10 - step % 10 / 2);
      }

      // Ending within one turnRate of aimAngle keeps a step from passing the target without
      // triggering the hit.
      if (FixedMath.shortestAngle(this.angle - this.aimAngle) < this.turnRate) {
         if (this.kind != 1) {
            // Zero damage shows MISS; the floating text appears 45 above the hit point, and only
            // for kinds other than 1.
            if (this.damage != 0) {
               GameCanvas.game.addFloatText((new StringBuffer("-")).append(this.damage).toString(), 0, this.originX, this.originY - 45, 1, -2);
            } else {
               GameCanvas.game.addFloatText("MISS", 0, this.originX, this.originY - 45, 1, -2);
            }
         }

         EffectList.addEffect(this.originX, this.originY - 10, 12);
         Swarm swarm;
         // Kind 1 puts its Swarm on the overlay list and adds an extra effect and a RingEffect.
         if (this.kind != 1) {
            swarm = new Swarm(this.originX, this.originY, 28, 3, 32, 31, false, false);
            EffectList.effects.addElement(swarm);
         } else {
            swarm = new Swarm(this.originX, this.originY, 28, 3, 32, 31, false, true);
            EffectList.overlay.addElement(swarm);
            EffectList.addEffect(this.originX, this.originY, 48);
         }

         EffectList.overlay.removeElement(this);
         if (this.kind == 1) {
            EffectList.effects.addElement(new RingEffect(this.originX, this.originY, null));
         }

      }
   }

   public final void draw(Graphics g) {
      int length;
      // The arc image slides along the original start-to-hit direction by the straight-line
      // distance covered so far; anchor 3 centres each image on its point.
      int dx = (length = FixedMath.distance(this.startX, this.startY, this.posX, super.posY)) * FixedMath.sin(FixedMath.wrap(this.initialAngle)) >> 10;
      int dy = -(length * FixedMath.cos(FixedMath.wrap(this.initialAngle))) >> 10;
      g.drawImage(Assets.arcImage, this.startX + dx, this.startY + dy, 3);
      if (this.kind == 1) {
         g.drawImage(Assets.hitImage, this.posX, super.posY, 3);
      } else {
         // The three frames start at 0, 2 and 4 and each advance one per draw, wrapping at 5, so
         // {0,2,4} becomes {1,3,0}; each is drawn with a random jitter.
         for(int i = 0; i < 3; ++i) {
            Assets.drawFrame(g, 4, this.frameIndices[i] * 14, 14, 14, this.posX + Assets.randomInt(10) - 5, super.posY + Assets.randomInt(10) - 10, 3);
            ++this.frameIndices[i];
            if (this.frameIndices[i] >= 5) {
               this.frameIndices[i] = 0;
            }
         }
      }

   }
}
