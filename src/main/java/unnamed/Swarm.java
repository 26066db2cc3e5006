/*
 * A six-particle map effect. Each particle steps through its frames and, after passing its last
 * row, respawns at a fresh random spot near (x, y). Once any particle has respawned more than
 * three times, update removes the effect from EffectList.overlay when removeWhenDone is set, and
 * from EffectList.effects otherwise. An optional label animation is drawn above the particles.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Swarm extends MapEffect {
   private short[] xs;
   private short[] ys;
   private byte[] frames;
   private byte[] cycles;
   int sheetId;
   private int rows;
   private int frameWidth;
   private int frameHeight;
   private boolean showLabel;
   private boolean removeWhenDone;
   private int frameTick = 0;

   public Swarm(int x, int y, int sheetId, int rows, int frameWidth, int frameHeight, boolean showLabel, boolean removeWhenDone) {
      this.showLabel = showLabel;
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
      this.rows = rows;
      this.sheetId = sheetId;
      this.x = x;
      super.y = y;
      this.xs = new short[6];
      this.ys = new short[6];
      this.frames = new byte[6];
      this.cycles = new byte[6];

      for(int i = 0; i < 6; ++i) {
         // The initial spread is x - 20 plus randomInt(20) and y plus randomInt(20); respawns use
         // a different box.
         this.xs[i] = (short)(x - 10 + Assets.randomInt(20) - 10);
         this.ys[i] = (short)(y + Assets.randomInt(20));
         this.frames[i] = (byte)Assets.randomInt(6);
      }

      this.removeWhenDone = removeWhenDone;
   }

   public final void update() {
      for(int i = 0; i < this.xs.length; ++i) {
         ++this.frames[i];
         // With rows 2 a particle lives 6 ticks; frames/3 picks the drawn row, so rows 0..rows-1
         // are used.
         if (this.frames[i] >= this.rows * 3) {
            this.xs[i] = (short)(this.x + Assets.randomInt(30) - 15);
            this.ys[i] = (short)(super.y + Assets.randomInt(14) + 3);
            this.frames[i] = (byte)Assets.randomInt(6);
            ++this.cycles[i];
            // Removal fires on the fourth respawn of any particle and again on each later one.
            if (this.cycles[i] > 3) {
               if (!this.removeWhenDone) {
                  EffectList.effects.removeElement(this);
               } else {
                  EffectList.overlay.removeElement(this);
               }
            }
         }
      }

      ++this.frameTick;
      // frameTick cycles from 0 to 5, giving the label three frames of two ticks each, at source y
      // 0, 38 and 76.
      if (this.frameTick >= 6) {
         this.frameTick = 0;
      }

   }

   public void paint(Graphics g) {
      for(int i = 0; i < 6; ++i) {
         // Each particle's drawn row is frames / 3; anchor 33 puts its bottom centre on the
         // particle position.
         Assets.drawSprite(g, this.sheetId, this.frames[i] / 3 * this.frameHeight, this.frameWidth, this.frameHeight, this.xs[i], this.ys[i], 33);
      }

      if (this.showLabel) {
         Assets.drawSprite(g, 13, this.frameTick / 2 * 38, 58, 38, this.x, super.y - 3, 3);
      }

   }
}
