/*
 * An enemy whose mode-0 attack, started by setBehavior, plays an eight-step frame sequence, throws
 * ten sparks from above its head partway through and hits every queued target on the last step. A
 * knockback instead puts it into state 5, where it spawns up to fifteen FrameAnimation particles
 * around its body; once every particle has finished, the monster is marked finished. update drives
 * both paths from stateFlag and stateTimer, and draw paints the current attackFrame row of the
 * type's sheet plus the particles.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SparkMonster extends Enemy {
   private Vector particles = new Vector();
   private byte[] animationSequence;
   private byte[] idleSequence;
   private int mode;
   private byte spawnCount;
   private Vector targets;

   public SparkMonster(int mode) {
      // Attack frames by stateTimer: {0,0,1,1,1,1,1,1}, so steps 0 and 1 show the first sheet row
      // and steps 2 to 7 the second.
      byte[] sequence = new byte[8];
      sequence[2] = 1;
      sequence[3] = 1;
      sequence[4] = 1;
      sequence[5] = 1;
      sequence[6] = 1;
      sequence[7] = 1;
      this.animationSequence = sequence;
      byte[] idle = new byte[6];
      idle[3] = 1;
      idle[4] = 1;
      idle[5] = 1;
      this.idleSequence = idle;
      this.spawnCount = 0;
      this.targets = new Vector();
      this.mode = mode;
   }

   public final void draw(Graphics graphics) {
      // Nothing, not even the particles, is drawn while dead is set; paintEffects always runs.
      if(!this.dead) {
         if(Assets.enemyTypes[this.kind] != null && Assets.enemyTypes[this.kind].image != null) {
            int i;
            if(this.backOverlays != null) {
               for(i = 0; i < this.backOverlays.size(); ++i) {
                  ((Overlay)this.backOverlays.elementAt(i)).draw(graphics, this.posX, this.posY);
               }
            }

            // attackFrame picks the row of the vertical sheet; the frame is anchored with its
            // bottom centre at (posX, posY).
            graphics.drawRegion(Assets.enemyTypes[this.kind].image, 0, this.attackFrame * Assets.enemyTypes[this.kind].frameHeight, Assets.enemyTypes[this.kind].frameWidth, Assets.enemyTypes[this.kind].frameHeight, 0, this.posX - Assets.enemyTypes[this.kind].frameWidth / 2, this.posY - Assets.enemyTypes[this.kind].frameHeight, 0);
            if(this.frontOverlays != null) {
               for(i = 0; i < this.frontOverlays.size(); ++i) {
                  ((Overlay)this.frontOverlays.elementAt(i)).draw(graphics, this.posX, this.posY);
               }
            }
         }

         int count = this.particles.size();

         for(int i = 0; i < count; ++i) {
            ((FrameAnimation)this.particles.elementAt(i)).paint(graphics);
         }
      }

      super.paintEffects(graphics);
   }

   public final void drawIcon(Graphics graphics, int x) {
      try {
         if(Assets.enemyTypes[this.kind] == null || Assets.enemyTypes[this.kind].image == null) {
            return;
         }

         // Any failure while painting the icon is swallowed so the caller's paint goes on.
         graphics.drawRegion(Assets.enemyTypes[this.kind].image, 0, 0 * Assets.enemyTypes[this.kind].frameHeight, Assets.enemyTypes[this.kind].frameWidth, 40, 0, x - Assets.enemyTypes[this.kind].offsetY, 0, 0);
         // The icon index times 16 gives the x offset of a 16x16 cell in the icon sheet.
         graphics.drawRegion(Assets.iconSheet, this.frameOffsets[this.frameIndex] << 4, 0, 16, 16, 0, x - 15, 23, 20);
      } catch (Exception e) {
         ;
      }

   }

   public final void update() {
      this.updateOverlays();

      // A particle is dropped as soon as it reports finished, and the monster itself finishes when
      // the last one goes.
      for(int i = 0; i < this.particles.size(); ++i) {
         MapEffect particle;
         (particle = (FrameAnimation)this.particles.elementAt(i)).update();
         if(particle.finished) {
            this.particles.removeElement(particle);
            if(this.particles.size() == 0) {
               this.finished = true;
            }
         }
      }

      switch(this.stateFlag) {
      case 0:
         if(this.mode == 0) {
            this.attackFrame = 0;
            // The idle state in mode 0 empties the targets Vector, which is the very Vector passed
            // to setBehavior, so the caller's list is emptied too.
            this.targets.removeAllElements();
         } else if(this.mode == 1) {
            this.attackFrame = 0;
         } else {
            this.attackFrame = 0;
         }
         break;
      case 1:
      default:
         break;
      case 2:
         this.attackFrame = 0;
         break;
      case 3:
         if(this.mode == 0) {
            ++super.stateTimer;
            // With the eight-step sequence this is step 3: a burst effect and ten sparks start at
            // (posX-5, posY-70).
            if(super.stateTimer == this.animationSequence.length - 5) {
               EffectList.addEffect(this.posX - 3, this.posY - 30, 24);

               for(int i = 0; i < 10; ++i) {
                  int sparkX = this.posX - 5;
                  int sparkY = this.posY - 70;
                  Spark spark = new Spark(sparkX, sparkY);
                  EffectList.overlay.addElement(spark);
               }
            }

            // Steps 5, 6 and 7 each add effect 3 near the head.
            if(super.stateTimer >= this.animationSequence.length - 3 && super.stateTimer <= this.animationSequence.length - 1) {
               EffectList.addEffect(this.posX - 5, this.posY - 65, 3);
            }

            // on the last frame, hit every queued target
            if(super.stateTimer == this.animationSequence.length - 1 && this.targets.size() > 0) {
               for(int i = 0; i < this.targets.size(); ++i) {
                  Actor target;
                  // Each target is hit with its own damage value, from a point 65 pixels above the
                  // monster's base.
                  WorldScreen.spawnEffect(0, this, target = (Actor)this.targets.elementAt(i), this.posX, this.posY - 65, target.damage, 2);
               }
            }

            // On step 8 the timer wraps to 0 before the array read below, so the index stays
            // within 0..7 and the monster drops back to state 0.
            if(super.stateTimer > this.animationSequence.length - 1) {
               super.stateTimer = 0;
               this.stateFlag = 0;
            }

            this.attackFrame = this.animationSequence[super.stateTimer];
         } else {
            this.attackFrame = 0;
         }
         break;
      case 4:
         this.attackFrame = 0;
         break;
      case 5:
         this.attackFrame = 0;
         // One particle per update, up to fifteen, at random spots 0 to 24 pixels right of posX-12
         // and 0 to 34 below posY-30.
         if(this.spawnCount < 15) {
            ++this.spawnCount;
            Random random = new Random(System.currentTimeMillis());
            this.particles.addElement(new FrameAnimation(this.posX - 12 + MathUtil.abs(random.nextInt() % 25), this.posY - 30 + MathUtil.abs(random.nextInt() % 35)));
         }
      }

      this.updateEffects();
   }

   public final void stun() {
   }

   public final void attach(MapObject actor) {
      super.attach(actor);
   }

   public final void knockback(int x, int y) {
      // Any knockback, whatever its x and y, switches to the particle state.
      this.stateFlag = 5;
   }

   public final void setBehavior(Vector targets, byte type) {
      // Starts the attack from step 0 with no knock offset; the targets are the ones hit on the
      // last step.
      this.stateFlag = 3;
      this.targets = targets;
      super.knockY = 0;
      super.knockX = 0;
      super.stateTimer = 0;
   }

   public final void configure(StatBlock stats) {
      super.configure(stats);
   }

   public final boolean isActive() {
      return true;
   }
}
