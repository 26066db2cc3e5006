/*
 * A projectile effect that flies from a start point raised 40 pixels toward an Actor and follows
 * the target while in flight. On arrival it adds a hit effect, stuns the target and shows up to
 * two labels. It may also spawn a swarm and, for kind 2, an arc projectile. update moves elapsed
 * forward 6 pixels per frame and checks it against limit. paint turns elapsed and angle into the
 * drawn head position. All three static tables are indexed by kind, so kind must be 0, 1 or 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CometShot extends MapEffect {
   private Actor target;
   private boolean finished = false;
   private boolean spawnsEffect;
   private int angle = 0;
   private int limit;
   private int elapsed;
   private int frames;
   private int startX;
   private int startY;
   private int[] frameIndexes;
   public String[] labels;
   private int kind = 0;
   public boolean dualShot = false;
   /**
    * Per kind, only the first byte is read, and paint passes it to Assets.drawSprite as the sheet
    * argument.
    */
   private static byte[][] TRAIL_SHEETS = new byte[][]{{15, 28}, {4, 4}, {15, 28}};
   /**
    * Read at index kind << 1, so kinds 0, 1 and 2 use rows 0, 2 and 4; each row is frame width
    * then height.
    */
   private static byte[][] FRAME_SIZES = new byte[][]{{17, 36}, {32, 31}, {14, 14}, {17, 36}, {17, 36}};
   /**
    * Each trail counter wraps at its kind's count; kind 1 counts 0..4, which frameIndexes / 2 maps
    * to frame rows 0..2.
    */
   private static byte[] FRAME_COUNTS = new byte[]{3, 5, 3};

   /**
    * Flies from the given start point toward the target; startY is lifted 40 pixels and the aim
    * point sits 10 above the target.
    */
   public CometShot(int startX, int startY, Actor target, int kind) {
      this.spawnsEffect = true;
      this.kind = kind;
      this.x = target.posX;
      super.y = target.posY - 10;
      this.startX = startX;
      this.startY = startY - 40;
      this.target = target;
      // The first angle and limit aim at (target.posX - 10, target.posY), not at x and y; the
      // first update replaces both.
      this.angle = MathUtil.angle(target.posX - 10 - this.startX, -(target.posY - this.startY));
      this.limit = MathUtil.distance(this.startX, this.startY, target.posX - 10, target.posY);
      // The start values are random and may exceed FRAME_COUNTS. For kind 0 a start of 5 draws row
      // 2, then wraps to 0 on the next paint.
      this.frameIndexes = new int[3];

      for(int i = 0; i < 3; ++i) {
         this.frameIndexes[i] = Assets.randomInt(6);
      }

      // Optional impact texts filled in by the caller; a null entry is skipped.
      this.labels = new String[2];
   }

   public final void update() {
      // Uses the aim point from the previous frame, because x and y are refreshed only below.
      this.angle = MathUtil.angle(this.x - this.startX, -(super.y - this.startY));
      this.limit = MathUtil.distance(this.startX, this.startY, this.x, super.y);
      // With limit 120, impact happens on the 21st update: elapsed 126 is the first value above
      // 120.
      this.elapsed += 6;
      ++this.frames;
      // While in flight the aim point tracks the moving target, so angle and limit are recomputed
      // every frame.
      if (!this.finished) {
         this.x = this.target.posX;
         super.y = this.target.posY - 10;
      }

      // finished makes the impact block run once and stops x and y from tracking the target
      // afterwards.
      if (this.elapsed > this.limit && !this.finished) {
         EffectList.addEffect(this.target.posX, this.target.posY - 10, 12);
         EffectList.overlay.removeElement(this);
         this.target.stun();
         this.finished = true;
         if (this.labels[0] != null) {
            GameCanvas.world.showText(this.labels[0], 0, this.x, super.y - 15, 1, -2);
         }

         if (this.labels[1] != null) {
            GameCanvas.world.showText(this.labels[1], 0, this.x, super.y - 15, 2, -2);
         }

         if (this.spawnsEffect) {
            Swarm swarm;
            // Kind 1 gets a 14x14 swarm matching its trail size; the other kinds get 32x31. Kind 2
            // also launches an arc projectile, offset by the DX_ALT and DY_ALT entries picked by
            // target.pushY, and passes dualShot on to it.
            if (this.kind == 1) {
               swarm = new Swarm(this.x, super.y, 4, 5, 14, 14, false, false);
            } else {
               swarm = new Swarm(this.x, super.y, 28, 3, 32, 31, true, false);
               if (this.kind == 2) {
                  ArcProjectile projectile;
                  (projectile = new ArcProjectile(this.target.posX + SkillBehavior.DX_ALT[this.target.pushY], this.target.posY + SkillBehavior.DY_ALT[this.target.pushY], this.target, this.target, (byte)5)).dualShot = this.dualShot;
                  EffectList.overlay.addElement(projectile);
               }
            }

            EffectList.effects.addElement(swarm);
         }
      }

   }

   public final void paint(Graphics g) {
      // sin and cos are scaled by 1024, so shifting by 10 gives pixels; elapsed 512 at sine 512
      // moves 256 pixels. angle is counted from +x toward up, so cos gives the x part.
      int dx = this.elapsed * MathUtil.cos(MathUtil.normalizeAngle(this.angle)) >> 10;
      int dy = -(this.elapsed * MathUtil.sin(MathUtil.normalizeAngle(this.angle))) >> 10;
      // Anchor 3 is HCENTER | VCENTER, so the image is centred on the head.
      g.drawImage(Assets.baseImage, this.startX + dx, this.startY + dy, 3);

      for(int i = 0; i < 3; ++i) {
         // Each of the three trail sprites is jittered randomly around the head. The source offset
         // is frameIndexes / 2 times the frame height, so each frame row shows for two paints.
         Assets.drawSprite(g, TRAIL_SHEETS[this.kind][0], this.frameIndexes[i] / 2 * FRAME_SIZES[this.kind << 1][1], FRAME_SIZES[this.kind << 1][0], FRAME_SIZES[this.kind << 1][1], this.startX + dx + Assets.randomInt(10) - 5, this.startY + dy + Assets.randomInt(10) - 10, 3);
         this.frameIndexes[i]++;
         if (this.frameIndexes[i] >= FRAME_COUNTS[this.kind]) {
            this.frameIndexes[i] = 0;
         }
      }

   }
}
