/*
 * Keeps a field of particles that move down and sideways around the camera. Coordinates are stored
 * times 10, so one unit is a tenth of a pixel. The constructor scatters count particles. update
 * moves them by a type-specific speed plus the static wind, and draw paints the visible ones as
 * rectangles or image regions. A particle that leaves a band around the camera is respawned at
 * random while the emitter lives. Once the lifetime has passed it is removed instead, and the
 * emitter drops itself from WorldScreen.emitters when none remain. Every emitter shares windSpeed
 * and windDir, and only updateWind changes windSpeed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEmitter extends MapEffect {
   /**
    * 0 draws rectangles; 1 and 2 draw their own images; constructor types 3, 4 and 5 all become 3
    * with different images.
    */
   private byte type = 0;
   /**
    * Kept equal to particles.size() once particles start being removed; the update and draw loops
    * run up to it.
    */
   private int count = 0;
   /**
    * Measured in seconds; zero or less means the emitter never expires.
    */
   private int lifetime;
   private int startTime;
   private Vector particles = new Vector();
   public boolean expired;
   /**
    * Calm value is 5; updateWind raises it during a gust and lets it decay back to 5.
    */
   private static int windSpeed = 5;
   private static int windTimer = 0;
   /**
    * Picked once for the class; multiplying by it sets which way the wind pushes every particle.
    */
   private static int windDir = Assets.randomRange(1, -1);
   private short imageId;

   public ParticleEmitter(byte type, int count, int lifetime) {
      this.lifetime = lifetime;
      this.startTime = (int)(System.currentTimeMillis() / 1000L);
      this.type = type;
      this.count = count;
      // Type 0 matches no case and keeps imageId 0, since it draws with fillRect.
      switch(type) {
      case 1:
         this.imageId = 801;
         break;
      case 2:
         this.imageId = 805;
         break;
      case 3:
         this.imageId = 802;
         this.type = 3;
         break;
      case 4:
         this.imageId = 803;
         this.type = 3;
         break;
      case 5:
         this.imageId = 804;
         this.type = 3;
      }

      for(int i = 0; i < count; ++i) {
         // x starts from margin pixels left of the camera and spans two screen widths. y spans the
         // two screen heights above the camera top, so with cameraY 100 and height 160, y runs
         // from -220 to 99 pixels.
         Position particle = new Position((WorldScreen.cameraX - GameCanvas.margin + Assets.randomInt(GameCanvas.screenWidth << 1)) * 10, (WorldScreen.cameraY - (GameCanvas.screenHeight << 1) + Assets.randomInt(GameCanvas.screenHeight << 1)) * 10);
         // Tests the parameter for 2 and this.type for 3, so constructor types 2..5 draw from
         // randomInt(3), and 0 and 1 from randomInt(4).
         if (type != 2 && this.type != 3) {
            particle.speedClass = Assets.randomInt(4);
         } else {
            particle.speedClass = Assets.randomInt(3);
         }

         // animPeriod is 16, 20, 24 or 28; animCounter cycles below it and picks the animation row.
         particle.animPeriod = 16 + (Assets.randomInt(3) << 2);
         // Sideways pixels per frame, used only by type 1.
         particle.drift = Assets.randomRange(-1, 1);
         particle.animCounter = Assets.randomInt(particle.animPeriod);
         // Frame counter for type 3, wrapping at 20.
         particle.frame = (byte)Assets.randomInt(20);
         this.particles.addElement(particle);
      }

   }

   public final void draw(Graphics g) {
      GameCanvas.resetClip(g);
      // Shifts the origin by the camera, so world pixel coordinates can be drawn directly.
      g.translate(-WorldScreen.cameraX, -WorldScreen.cameraY);
      switch(this.type) {
      case 0: {
         ParticleEmitter emitter = this;
         g.setColor(14540253);

         for(int i = 0; i < emitter.count; ++i) {
            Position particle;
            // Culls only against the left, right and top edges; update recycles particles before
            // they pass far below.
            if ((particle = (Position)emitter.particles.elementAt(i)).x / 10 > WorldScreen.cameraX && particle.x / 10 < WorldScreen.cameraX + GameCanvas.screenWidth && particle.y / 10 > WorldScreen.cameraY) {
               // Light grey (0xDDDDDD) streak one pixel wide and speedClass + 2 tall.
               g.fillRect(particle.x / 10, particle.y / 10, 1, particle.speedClass + 2);
            }
         }

         return;
      }
      case 1: {
         ParticleEmitter emitter = this;
         Image image = null;
         // A missing slot or image skips drawing for the whole emitter.
         if (Painter.getSlot(emitter.imageId) != null) {
            image = Painter.getSlot(emitter.imageId).image;
         }

         if (image != null) {
            for(int i = 0; i < emitter.count; ++i) {
               Position particle;
               if ((particle = (Position)emitter.particles.elementAt(i)).x / 10 > WorldScreen.cameraX && particle.x / 10 < WorldScreen.cameraX + GameCanvas.screenWidth && particle.y / 10 > WorldScreen.cameraY) {
                  // With animPeriod 20, animPeriod / 4 is 5, so animCounter 0..19 selects rows 0..3,
                  // each 10 pixels tall.
                  g.drawRegion(image, 0, particle.animCounter / (particle.animPeriod / 4) * 10, 16, 10, 0, particle.x / 10, particle.y / 10, 3);
               }
            }
         }

         return;
      }
      case 2: {
         ParticleEmitter emitter = this;
         Image image = null;
         if (Painter.getSlot(emitter.imageId) != null) {
            image = Painter.getSlot(emitter.imageId).image;
         }

         if (image != null) {
            for(int i = 0; i < emitter.count; ++i) {
               Position particle;
               if ((particle = (Position)emitter.particles.elementAt(i)).x / 10 > WorldScreen.cameraX && particle.x / 10 < WorldScreen.cameraX + GameCanvas.screenWidth && particle.y / 10 > WorldScreen.cameraY && Painter.getSlot(emitter.imageId) != null) {
                  // Faster particles, with larger speedClass, use higher rows of the 5-pixel strip.
                  g.drawRegion(image, 0, (2 - particle.speedClass) * 5, 5, 5, 0, particle.x / 10, particle.y / 10, 3);
               }
            }
         }
         break;
      }
      case 3: {
         ParticleEmitter emitter = this;
         Image image = null;
         if (Painter.getSlot(emitter.imageId) != null) {
            image = Painter.getSlot(emitter.imageId).image;
         }

         if (image != null) {
            for(int i = 0; i < emitter.count; ++i) {
               Position particle;
               if ((particle = (Position)emitter.particles.elementAt(i)).x / 10 > WorldScreen.cameraX && particle.x / 10 < WorldScreen.cameraX + GameCanvas.screenWidth && particle.y / 10 > WorldScreen.cameraY) {
                  int frameRow;
                  // Row is 3 - speedClass, so speedClass 0 gives row 3 and 1 gives row 2.
                  // speedClass 2 gives 1, which is below 2, so those particles instead alternate
                  // between rows 0 and 1 as frame / 10 steps through 0..19.
                  if ((frameRow = 2 - particle.speedClass + 1) < 2) {
                     frameRow = particle.frame / 10;
                  }

                  g.drawRegion(image, 0, frameRow * 10, 10, 10, 0, particle.x / 10, particle.y / 10, 3);
                  // frame advances only while the particle is on screen.
                  ++particle.frame;
                  if (particle.frame >= 20) {
                     particle.frame = 0;
                  }
               }
            }
         }
      }
      }

   }

   /**
    * Only on ticks where frameTick % 6 is 3 is a random roll taken. When it is 0 while the wind is
    * calm at 5, a gust starts with speed 5 + randomInt(20) and timer 50 + randomInt(100). The
    * timer counts down on each call; once it reaches 0, speed drops by one on ticks where
    * frameTick % 4 is 2, until it is back to 5.
    */
   public static void updateWind() {
      byte roll;
      if (GameCanvas.frameTick % 6 == 3) {
         roll = (byte)Assets.randomInt(15);
      } else {
         roll = 1;
      }

      if (roll == 0 && windSpeed == 5) {
         windSpeed = 5 + Assets.randomInt(20);
         windTimer = 50 + Assets.randomInt(100);
      }

      if (windTimer > 0) {
         --windTimer;
      }

      if (windTimer == 0 && windSpeed > 5 && GameCanvas.frameTick % 4 == 2) {
         --windSpeed;
      }

   }

   public final void update() {
      // Expiry only sets a flag; particles are removed as each one leaves the band and is
      // recycled.
      if (this.lifetime > 0 && System.currentTimeMillis() / 1000L - (long)this.startTime > (long)this.lifetime) {
         this.expired = true;
      }

      int index;
      Position current;
      Position particle;
      switch(this.type) {
      case 0:
         for(index = 0; index < this.count; ++index) {
            particle = (Position)this.particles.elementAt(index);
            current = particle;
            // In tenths of a pixel, speedClass 0 falls 15 + 9 = 24 per frame (2.4 px), and
            // speedClass 3 falls 60.
            particle.y += (particle.speedClass + 1) * 15 + (3 - particle.speedClass) * 3;
            ++current.steps;
            // Precedence gives (4 - speedClass) * 2; for speedClass 0 that is 8, plus 5 * windDir
            // when the wind is calm.
            current.x += (3 - current.speedClass + 1 << 1) + windSpeed * windDir;
            // The bottom limit is raised by (4 - speedClass) * 50 pixels. With speedClass 0 a
            // particle recycles 200 pixels above screen bottom plus bottomMargin; with 3 it
            // recycles only 50 above.
            if (current.y / 10 < WorldScreen.cameraY - GameCanvas.margin || current.y / 10 > WorldScreen.cameraY + (GameCanvas.screenHeight + GameCanvas.bottomMargin) - (4 - current.speedClass) * 50 || current.x / 10 < WorldScreen.cameraX - GameCanvas.margin || current.x / 10 > WorldScreen.cameraX + GameCanvas.screenWidth + GameCanvas.margin) {
               this.recycle(current);
            }
         }

         return;
      case 1:
         for(index = 0; index < this.count; ++index) {
            particle = (Position)this.particles.elementAt(index);
            current = particle;
            // Type 1 falls exactly one pixel per frame and drifts drift pixels sideways.
            particle.y += 10;
            current.x += current.drift * 10 + windSpeed * windDir;
            // animCounter wraps at animPeriod.
            ++current.animCounter;
            if (current.animCounter >= current.animPeriod) {
               current.animCounter = 0;
            }

            if (current.y / 10 < WorldScreen.cameraY - GameCanvas.margin || current.y / 10 > WorldScreen.cameraY + (GameCanvas.screenHeight + GameCanvas.bottomMargin) - (4 - current.speedClass) * 50 || current.x / 10 < WorldScreen.cameraX - GameCanvas.margin || current.x / 10 > WorldScreen.cameraX + GameCanvas.screenWidth + GameCanvas.margin) {
               this.recycle(current);
            }
         }

         return;
      case 2:
         for(index = 0; index < this.count; ++index) {
            particle = (Position)this.particles.elementAt(index);
            current = particle;
            // Speed is in tenths: speedClass 0 falls 12 per frame and speedClass 2 falls 18.
            particle.y += (particle.speedClass + 4) * 3;
            current.x += (current.speedClass + 1 << 1) + windSpeed * windDir;
            if (current.y / 10 < WorldScreen.cameraY - GameCanvas.margin || current.y / 10 > WorldScreen.cameraY + (GameCanvas.screenHeight + GameCanvas.bottomMargin) - (4 - current.speedClass) * 50 || current.x / 10 < WorldScreen.cameraX - GameCanvas.margin || current.x / 10 > WorldScreen.cameraX + GameCanvas.screenWidth + GameCanvas.margin) {
               this.recycle(current);
            }
         }
         break;
      case 3:
         for(index = 0; index < this.count; ++index) {
            particle = (Position)this.particles.elementAt(index);
            current = particle;
            // speedClass 0 falls 10 tenths per frame and speedClass 2 falls 20.
            particle.y += (particle.speedClass + 2) * 5;
            current.x += (current.speedClass + 1 << 1) + windSpeed * windDir;
            if (current.y / 10 < WorldScreen.cameraY - GameCanvas.margin || current.y / 10 > WorldScreen.cameraY + (GameCanvas.screenHeight + GameCanvas.bottomMargin) - (4 - current.speedClass) * 50 || current.x / 10 < WorldScreen.cameraX - GameCanvas.margin || current.x / 10 > WorldScreen.cameraX + GameCanvas.screenWidth + GameCanvas.margin) {
               this.recycle(current);
            }
         }
      }

   }

   // Removes an off-screen particle once expired, otherwise respawns it at a random position
   private void recycle(Position particle) {
      if (this.expired) {
         // The removal shifts later elements down, so the particle after this one is skipped for
         // this frame. Because count is resynced, the loop stays in bounds.
         this.particles.removeElement(particle);
         this.count = this.particles.size();
         if (this.particles.size() == 0) {
            // The emitter unregisters itself once its last particle is gone.
            WorldScreen.emitters.removeElement(this);
         }

      } else {
         // Respawn y spans from bottomMargin pixels above the camera top across two screen
         // heights, which differs from the constructor's range above the camera.
         particle.y = (WorldScreen.cameraY - GameCanvas.bottomMargin + Assets.randomInt(GameCanvas.screenHeight << 1)) * 10;
         particle.x = (WorldScreen.cameraX - GameCanvas.margin + Assets.randomInt(GameCanvas.screenWidth << 1)) * 10;
         if (this.type != 2 && this.type != 3) {
            particle.speedClass = Assets.randomInt(4);
         } else {
            particle.speedClass = Assets.randomInt(3);
         }

      }
   }
}
