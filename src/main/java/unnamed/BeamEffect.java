/*
 * Draws a straight beam between two points as a coloured band with a white core, narrowing it by
 * one pixel of width per update until it removes itself from WorldScreen.projectiles. The actor
 * constructor also shows the hit on the target: it stuns the target, adds a hit effect and shows a
 * floating damage number. paint and update share thickness, so the band gets thinner each frame. A
 * beam built with a targetId of zero or more is never painted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BeamEffect extends Entity {
   private int angle;
   int thickness;
   private int startX;
   private int startY;
   private int deltaX;
   private int deltaY;
   int duration;
   int targetId = -1;
   public int endX;
   public int endY;
   /**
    * Palette of three colours chosen by colorIndex; only the actor constructor sets the index, so
    * its color argument must be 0, 1 or 2.
    */
   private int[] colors = new int[]{16741818, 8388469, 7710463};
   private int colorIndex = 0;

   public BeamEffect(Actor sourceActor, Actor targetActor, int startAdjustX, int startAdjustY, int damage, int color) {
      this.startX = sourceActor.posX + startAdjustX;
      this.startY = sourceActor.posY + startAdjustY;
      this.endX = targetActor.posX;
      // The end point sits 28 pixels above the target's position rather than on it.
      this.endY = targetActor.posY - 28;
      this.deltaX = this.endX - this.startX;
      this.deltaY = this.endY - this.startY;
      this.angle = MathUtil.angle(this.deltaX, this.deltaY);
      this.thickness = 6;
      this.colorIndex = color;
      targetActor.stun();
      EffectList.addEffectBelow(targetActor.posX, targetActor.posY + targetActor.liftOffset - 10, 11);
      // The damage shows as a minus-prefixed number, e.g. damage 35 gives "-35", placed 15 pixels
      // above the target's lifted position.
      GameCanvas.world.showText("-" + String.valueOf(damage), 0, targetActor.posX, targetActor.posY + targetActor.liftOffset - 15, 1, -2);
   }

   public BeamEffect(int startX, int startY, int endX, int endY) {
      this.startX = startX;
      this.startY = startY;
      this.endX = endX;
      this.endY = endY;
      this.deltaX = this.endX - startX;
      this.deltaY = this.endY - startY;
      this.angle = MathUtil.angle(this.deltaX, this.deltaY);
      this.thickness = 2;
      this.duration = 40;
   }

   public BeamEffect(int startX, int startY, int endX, int endY, int targetId) {
      this.startX = startX;
      this.startY = startY;
      this.endX = endX;
      this.endY = endY;
      this.deltaX = this.endX - startX;
      this.deltaY = this.endY - startY;
      this.angle = MathUtil.angle(this.deltaX, this.deltaY);
      this.thickness = 3;
      this.duration = 100;
      this.targetId = targetId;
   }

   public final void paint(Graphics g) {
      // Beams with a targetId of zero or more draw nothing; the actor and four-argument
      // constructors leave it at -1.
      if (this.targetId < 0) {
         // steep beams are thickened sideways, flat ones vertically
         if ((this.angle <= 60 || this.angle >= 120) && (this.angle <= 240 || this.angle >= 300)) {
            g.setColor(this.colors[this.colorIndex]);

            int i;
            // Each pass draws two copies offset by i on either side, so thickness 6 fills offsets
            // -5 to 5, 11 lines in all; the white pass covers i below thickness/2, e.g. offsets -2
            // to 2, and thickness 1 gets no core.
            for(i = 0; i < this.thickness; ++i) {
               g.drawLine(this.startX, this.startY + i, this.startX + this.deltaX, this.startY + this.deltaY + i);
               g.drawLine(this.startX, this.startY - i, this.startX + this.deltaX, this.startY + this.deltaY - i);
            }

            g.setColor(16777215);

            for(i = 0; i < this.thickness / 2; ++i) {
               g.drawLine(this.startX, this.startY + i, this.startX + this.deltaX, this.startY + this.deltaY + i);
               g.drawLine(this.startX, this.startY - i, this.startX + this.deltaX, this.startY + this.deltaY - i);
            }
         } else {
            g.setColor(this.colors[this.colorIndex]);

            int i;
            for(i = 0; i < this.thickness; ++i) {
               g.drawLine(this.startX + i, this.startY, this.startX + i + this.deltaX, this.startY + this.deltaY);
               g.drawLine(this.startX - i, this.startY, this.startX - i + this.deltaX, this.startY + this.deltaY);
            }

            g.setColor(16777215);

            for(i = 0; i < this.thickness / 2; ++i) {
               g.drawLine(this.startX + i, this.startY, this.startX + i + this.deltaX, this.startY + this.deltaY);
               g.drawLine(this.startX - i, this.startY, this.startX - i + this.deltaX, this.startY + this.deltaY);
            }
         }
      }

   }

   public final void update() {
      // Width drops by one each update, so a beam of thickness 6 is removed on its sixth update
      // and the four-argument beam on its second.
      --this.thickness;
      if (this.thickness <= 0) {
         if (WorldScreen.projectiles.contains(this)) {
            WorldScreen.projectiles.removeElement(this);
         }

         if (WorldScreen.projectiles.contains(this)) {
            WorldScreen.projectiles.removeElement(this);
         }
      }

   }

   public final void setParam(int value) {
   }

   public final void init(int x, int y, int dx, int dy, byte type, Actor source, Actor target) {
   }
}
