/*
 * An enemy driven by stateFlag in update: 0 loops the idle row, 2 loops the walk row and patrols,
 * 3 plays the cast row and then resolves a hit on the targets given to setBehavior, 4 holds a
 * fixed pose, and 5 (entered through knockback) spawns FrameAnimations. Each state writes
 * attackFrame, and draw uses it to pick the sprite-sheet row. The sprites vector is shared: update
 * advances it and drops finished animations, and draw paints it over the body.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RingCasterMonster extends Enemy {
   /**
    * Filled only in state 5. draw paints it and update prunes it.
    */
   private Vector sprites = new Vector();
   /**
    * Actors hit when a cast resolves; setBehavior replaces the whole vector.
    */
   private Vector targets = new Vector();
   /**
    * Rows are indexed by facing, so each table needs a row for every facing value in use;
    * idleFrames has five rows, the others four.
    */
   private byte[][] walkFrames = new byte[][]{{1, 1, 1, 1, 2, 2, 2, 2}, {5, 5, 5, 5, 6, 6, 6, 6}, {1, 1, 1, 1, 2, 2, 2, 2}, {1, 1, 1, 1, 2, 2, 2, 2}};
   private byte[][] castFrames = new byte[][]{{3, 3, 3, 3, 3, 3}, {7, 7, 7, 7, 7, 7}, {3, 3, 3, 3, 3, 3}, {3, 3, 3, 3, 3, 3}};
   private byte[][] idleFrames;
   /**
    * Counts the animations added in state 5. It is only ever incremented, so the cap of fifteen
    * lasts for the object's lifetime.
    */
   private byte spawnCount = 0;
   /**
    * Set by setBehavior: 0 fires homing shots, 1 resolves with no hit, and any other value applies
    * damage directly.
    */
   private byte waveMode;

   public RingCasterMonster() {
      this.idleFrames = new byte[][]{{0, 0, 0, 0, 0, 1, 1, 1, 1, 1}, {5, 5, 5, 5, 5, 6, 6, 6, 6, 6}, {0, 0, 0, 0, 0, 1, 1, 1, 1, 1}, {0, 0, 0, 0, 0, 1, 1, 1, 1, 1}, {0, 0, 0, 0, 0, 1, 1, 1, 1, 1}};
   }

   public final void draw(Graphics g) {
      // A dead monster draws nothing of its own, but paintEffects below still runs.
      if (!super.dead) {
         // The body and overlays are skipped until the enemy type and its image are loaded.
         if (Assets.enemyTypes[this.kind] != null && (Assets.enemyTypes[this.kind]).image != null) {
            // Anchor 3 centres the shadow on a point 5 pixels above posY.
            g.drawImage(Assets.shadowImage, this.posX, this.posY - 5, 3);
            int i;
            if (super.backOverlays != null) {
               for(i = 0; i < super.backOverlays.size(); ++i) {
                  ((Overlay)super.backOverlays.elementAt(i)).draw(g, this.posX, this.posY);
               }
            }

            // Cuts row attackFrame from a one-column sheet, so the source y is attackFrame *
            // frameHeight; with frameHeight 40 and attackFrame 6 the cut starts at y 240. Facing 3
            // draws the row mirrored (transform 2), and anchor 33 puts the bottom centre at posX,
            // posY.
            g.drawRegion((Assets.enemyTypes[this.kind]).image, 0, super.attackFrame * (Assets.enemyTypes[this.kind]).frameHeight, (Assets.enemyTypes[this.kind]).frameWidth, (Assets.enemyTypes[this.kind]).frameHeight, super.facing == 3 ? 2 : 0, this.posX, this.posY, 33);
            if (this.frontOverlays != null) {
               for(i = 0; i < this.frontOverlays.size(); ++i) {
                  ((Overlay)this.frontOverlays.elementAt(i)).draw(g, this.posX, this.posY);
               }
            }
         }

         // The animations are painted on top of the body and the front overlays.
         int size = this.sprites.size();
         for(int i = 0; i < size; ++i) {
            MapEffect sprite;
            if ((sprite = (FrameAnimation)this.sprites.elementAt(i)) != null) {
               sprite.paint(g);
            }
         }
      }

      super.paintEffects(g);
   }

   /**
    * Draws the top half of the first sheet frame at x minus the type's offsetX. It then draws a
    * 16-pixel icon whose source x is frameOffsets[frameIndex] times 16; an offset of 3 starts at x
    * 48.
    */
   public final void paintIcon(Graphics g, int x) {
      try {
         if (Assets.enemyTypes[this.kind] == null || (Assets.enemyTypes[this.kind]).image == null) {
            return;
         }

         g.drawRegion((Assets.enemyTypes[this.kind]).image, 0, 0, (Assets.enemyTypes[this.kind]).frameWidth, (Assets.enemyTypes[this.kind]).frameHeight / 2, 0, x - (Assets.enemyTypes[this.kind]).offsetX, 0, 0);
         g.drawRegion(Assets.iconSheet, this.frameOffsets[this.frameIndex] << 4, 0, 16, 16, 0, x - 15, 23, 20);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Does nothing, so a stun leaves the current state untouched.
    */
   public final void stun() {
   }

   public final void attach(MapObject target) {
      super.attach(target);
   }

   /**
    * Ignores the push amounts; any knockback goes straight to state 5.
    */
   public final void knockback(int x, int y) {
      super.stateFlag = 5;
   }

   public final void update() {
      // Advances each animation and removes it once it is finished. The removal that empties the
      // vector marks the whole monster finished.
      for(int i = 0; i < this.sprites.size(); ++i) {
         MapEffect sprite;
         if ((sprite = (FrameAnimation)this.sprites.elementAt(i)) != null) {
            sprite.update();
            if (sprite.finished) {
               this.sprites.removeElement(sprite);
               if (this.sprites.size() == 0) {
                  super.finished = true;
               }
            }
         }
      }

      this.updateOverlays();
      switch(super.stateFlag) {
      case 0:
         // The timer advances before the bounds check, so a ten-entry idle row wraps back to index
         // 0 after index 9.
         ++super.stateTimer;
         if (super.stateTimer > this.idleFrames[super.facing].length - 1) {
            super.stateTimer = 0;
         }

         super.attackFrame = this.idleFrames[super.facing][super.stateTimer];
         break;
      // State 1 and unknown states leave attackFrame and the timer as they are.
      case 1:
      default:
         break;
      case 2:
         ++super.stateTimer;
         if (super.stateTimer > this.walkFrames[super.facing].length - 1) {
            super.stateTimer = 0;
         }

         super.attackFrame = this.walkFrames[super.facing][super.stateTimer];
         if (!super.dead) {
            // The monster patrols only while alive; the walk frames keep cycling either way.
            this.patrol();
         }
         break;
      case 3:
         ++super.stateTimer;
         // With stateTimer counting 1 to 6, the five bursts fire at ticks 3 and 6. They form a box
         // 40 wide around the body, plus one point below it.
         if (super.stateTimer % 3 == 0) {
            EffectList.addEffectBelow(this.posX - 20, this.posY - 14, 30);
            EffectList.addEffectBelow(this.posX + 20, this.posY - 14, 30);
            EffectList.addEffectBelow(this.posX - 20, this.posY - 4, 30);
            EffectList.addEffectBelow(this.posX + 20, this.posY - 4, 30);
            EffectList.addEffectBelow(this.posX, this.posY + 4, 30);
         }

         // The attack resolves once the six-entry cast row is exhausted, then falls back to state
         // 2.
         if (super.stateTimer > this.castFrames[super.facing].length - 1) {
            super.stateTimer = 0;
            if (this.waveMode == 0) {
               for(int i = 0; i < this.targets.size(); ++i) {
                  Actor target = (Actor)this.targets.elementAt(i);
                  WorldScreen world = GameCanvas.world;

                  // twelve staggered hits, the last one carrying the damage
                  for(int shot = 0; shot < 12; ++shot) {
                     // Each shot is delayed a further 30, so the twelve span 0..330; only shot 11
                     // carries the damage, the others show no number.
                     WorldScreen.spawnHomingShot(4, this, target, this.posX, this.posY, shot == 11 ? target.damage : 2000000, 0, shot * 30);
                  }

                  // Every target also resets the world's flash timer to 20.
                  world.flashTimer = 20;
               }
            } else if (this.waveMode != 1) {
               for(int i = 0; i < this.targets.size(); ++i) {
                  Actor target;
                  if ((target = (Actor)this.targets.elementAt(i)) != null) {
                     // The number shown is the damage value read before applyDamage runs.
                     int damage = target.damage;
                     target.applyDamage();
                     GameCanvas.world.showText("-" + String.valueOf(damage), 0, target.posX, target.posY + target.liftOffset - 15, 1, -2);

                     for(int j = 0; j < 15; ++j) {
                        // Scatters fifteen hit effects over x -12 to +12 and y -30 to +4 around
                        // the target. Taking abs of the remainder keeps each offset from 0 to 24
                        // and from 0 to 34.
                        EffectList.addEffect(target.posX - 12 + MathUtil.abs(Actor.random.nextInt() % 25), target.posY - 30 + MathUtil.abs(Actor.random.nextInt() % 35), 33);
                     }
                  }
               }
            }

            // After resolving, the timer is already 0, so the frame chosen below is the first cast
            // frame.
            super.stateFlag = 2;
         }

         super.attackFrame = this.castFrames[super.facing][super.stateTimer];
         break;
      case 4:
         // Facing 1 uses frame 7, matching its walk and cast rows; other facings use frame 3.
         if (super.facing != 1) {
            super.attackFrame = 3;
         } else {
            super.attackFrame = 7;
         }
         break;
      case 5:
         super.attackFrame = 3;
         // Caps the spawn at fifteen animations; once they all finish, finished is set.
         if (this.spawnCount < 15) {
            ++this.spawnCount;
            // Each new animation lands in the same 25 by 35 box as the hit effects above.
            Random random = new Random(System.currentTimeMillis());
            this.sprites.addElement(new FrameAnimation(this.posX - 12 + MathUtil.abs(random.nextInt() % 25), this.posY - 30 + MathUtil.abs(random.nextInt() % 35)));
         }
      }

      this.updateEffects();
   }

   /**
    * Starts the attack sequence: resets knockback and timer so the cast row plays from its first
    * frame.
    */
   public final void setBehavior(Vector targets, byte waveMode) {
      this.targets = targets;
      super.stateFlag = 3;
      super.knockX = 0;
      super.knockY = 0;
      super.stateTimer = 0;
      this.waveMode = waveMode;
   }

   /**
    * Only delegates; the frame tables are fixed at construction.
    */
   public final void configure(StatBlock stats) {
      super.configure(stats);
   }
}
