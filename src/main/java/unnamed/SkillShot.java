/*
 * Projectile that flies from a start point to a target actor and resolves the hit when it arrives.
 * init must run first: it splits the path into steps of about 20 pixels stored in xs and ys, and
 * picks a sprite row and a transform from the flight angle. Each update advances one step, and
 * paint draws the current frame at that step. On the last step, update shows damage and label
 * text, stuns or hurts an enemy target, spawns effects chosen by type and tag, and sets finished.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SkillShot extends Entity {

   /**
    * Inclusive angle ranges; the index of the range an angle falls in selects an entry in
    * transformTable and frameRowTable.
    */
   private static int[] angleBounds;
   private int damage;
   private byte kind;
   public byte tag;
   private Actor target;
   private int[] xs;
   private int[] ys;
   private int frameRow;
   private int transform;
   private int step;
   private int type;
   private int angleIndex;
   /**
    * Indexed by type: row 0 holds frame widths and row 1 frame heights, so paint reads frame n at
    * y offset n times the height.
    */
   public static final byte[][] frameSizes;
   /**
    * One entry per angle range, passed to drawRegion as its transform argument.
    */
   public static final int[] transformTable;
   public static final byte[] frameRowTable;
   private byte spinFrame;

   static {
      angleBounds = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
      frameSizes = new byte[][]{{16, 24, 36, 24, 24, 36, 17, 28, 28, 73, 32, 14, 21, 56, 56, 42, 46, 24, 29, 32}, {16, 24, 36, 24, 24, 36, 17, 28, 28, 73, 32, 13, 16, 54, 54, 41, 50, 24, 28, 32}};
      transformTable = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
      frameRowTable = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
   }

   public SkillShot(int type) {
      this.tag = -1;
      this.type = type;
   }

   public final void setParam(int speed) {}

   public final void paint(Graphics g) {
      Image image;
      if((image = Assets.getImage(this.type)) != null) {
         if(this.type == 18 || this.type == 16) {
            // Types 16 and 18 choose their row by spinFrame and draw untransformed, but only type
            // 18 advances spinFrame, so type 16 stays on the first row. Anchor 3 centres the frame
            // on the path point.
            g.drawRegion(image, 0, this.spinFrame * frameSizes[1][this.type], frameSizes[0][this.type], frameSizes[1][this.type], 0, this.xs[this.step], this.ys[this.step], 3);
         } else {
            g.drawRegion(image, 0, this.frameRow * frameSizes[1][this.type], frameSizes[0][this.type], frameSizes[1][this.type], this.transform, this.xs[this.step], this.ys[this.step], 3);
         }
      }

   }

   public final void init(int variant, int startX, int startY, int damage, byte kind, Actor source, Actor target) {
      this.kind = kind;
      this.target = target;
      this.damage = damage;
      int dx = target.posX - startX;
      int dy = target.posY + target.liftOffset - startY;
      // Variants 7 and 8 shift the aim point by 10 pixels away from the target's position.
      if(variant == 7) {
         dx = target.posX + 10 - startX;
         dy = target.posY + target.liftOffset - startY;
      } else if(variant == 8) {
         dx = target.posX - 10 - startX;
         dy = target.posY - 10 + target.liftOffset - startY;
      }

      // Example: dx 60 and dy -40 give 100 / 20 = 5 steps, so x advances 12 pixels per step. Short
      // paths still get two steps.
      int steps = (MathUtil.abs(dx) + MathUtil.abs(dy)) / 20;
      if(steps < 2) {
         steps = 2;
      }

      this.xs = new int[steps];
      this.ys = new int[steps];

      for(int i = 1; i < steps; ++i) {
         this.xs[i] = startX + i * dx / steps;
         this.ys[i] = startY + i * dy / steps;
      }

      this.angleIndex = angleToIndex(MathUtil.angle(dx, -dy));
      this.frameRow = frameRowTable[this.angleIndex];
      this.transform = transformTable[this.angleIndex];
   }

   /**
    * Example: 40 falls in 37..52, which is index 2 and gives frameRow 2 and transform 0. Because
    * the bounds are inclusive, a shared bound goes to the lower range; index 16, and any angle
    * outside every range, map to 0.
    */
   public static int angleToIndex(int angle) {
      for(int i = 0; i < angleBounds.length - 1; ++i) {
         if(angle >= angleBounds[i] && angle <= angleBounds[i + 1]) {
            return i >= 16?0:i;
         }
      }

      return 0;
   }

   public final void update() {
      if(this.type == 18) {
         this.spinFrame = (byte)((this.spinFrame + 1) % 4);
      }

      // step stops at xs.length, so with 5 steps the hit resolves on the fifth update after init.
      ++this.step;
      if(this.step >= this.xs.length) {
         this.step = this.xs.length;
      }

      if(this.step == this.xs.length) {
         if(this.damage != 0 && this.damage != 2000000) {
            // Text appears 15 pixels above the target's lifted position; the label appears only
            // when kind is a valid index into TextMarker.labels.
            GameCanvas.world.showText((new StringBuffer()).append("-").append(this.damage).toString(), 0, this.target.posX, this.target.posY + this.target.liftOffset - 15, 1, -2);
         }

         if(this.kind != 0 && this.kind < TextMarker.labels.length) {
            GameCanvas.world.showText(TextMarker.labels[this.kind], 0, this.target.posX, this.target.posY + this.target.liftOffset - 15, 2, -2);
         }

         this.target.hitCountdown = 2;
         // Only actors of kind 1 are cast to Enemy: kind 0 stuns with effect 11, and kind 2 hurts
         // with effect 12.
         if(this.target.kind == 1) {
            if(this.kind == 0) {
               ((Enemy)this.target).stun();
               EffectList.addEffect(this.target.posX, this.target.posY + this.target.liftOffset - 10, 11);
            } else if(this.kind == 2) {
               ((Enemy)this.target).hurt();
               EffectList.addEffect(this.target.posX, this.target.posY + this.target.liftOffset - 10, 12);
            }
         }

         // Kind 1 hits spawn no per-type effect and no tag marker.
         if(this.kind != 1) {
            if(this.type == 1) {
               EffectList.addEffect(this.target.posX, this.target.posY + this.target.liftOffset - 10, 9);
            }

            if(this.type == 2) {
               EffectList.addEffect(this.target.posX - 10, this.target.posY + this.target.liftOffset, 16);
               EffectList.addEffect(this.target.posX + 10, this.target.posY + this.target.liftOffset, 16);
               EffectList.addEffect(this.target.posX, this.target.posY + this.target.liftOffset - 10, 16);
               EffectList.addEffect(this.target.posX, this.target.posY + this.target.liftOffset - 10, 16);
            }

            if(this.type == 5) {
               EffectList.addEffect(this.target.posX, this.target.posY + this.target.liftOffset - 10, 30);
            }

            if(this.type == 7) {
               FloatingItemEffect floatingEffect = new FloatingItemEffect(this.target.posX, this.target.posY + this.target.liftOffset, this.transform);
               EffectList.overlay.addElement(floatingEffect);
               EffectList.effects.addElement(floatingEffect);
            }

            if(this.type == 8) {
               EffectList.addEffect(this.target.posX, this.target.posY + this.target.liftOffset - 10, 11);
            }

            if(this.type == 13) {
               EffectList.addEffect(this.target.posX, this.target.posY + this.target.liftOffset - 10, 50);
            }

            if(this.type == 18) {
               EffectList.addEffect(this.target.posX, this.target.posY + this.target.liftOffset - 10, 50);
            }

            if(this.tag != -1) {
               MapEffect marker;
               (marker = new MapEffect(this.target.posX, this.target.posY - this.target.height / 2, this.tag)).style = (byte)(this.tag == 30?0:1);
               EffectList.overlay.addElement(marker);
            }
         }

         super.finished = true;
      }
   }
}
