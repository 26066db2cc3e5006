/*
 * Holds what one quick-access slot shows, either a skill or a consumable, and draws it with a
 * cooldown overlay computed from the player's last-use times. setSkill and setConsumable choose
 * the mode. loadImages has to run before any cooldown overlay can be drawn, because cooldownImage
 * starts out null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class QuickSlot {
   public int mode = -1;
   /**
    * Stored as a byte, so setSkill keeps only the low 8 bits of the index.
    */
   byte skillIndex;
   int consumableIndex;
   private static Image cooldownImage;
   public boolean active = false;

   static {
      byte[] gridSlots = new byte[]{0, 1, 2, 3, 4, 0, 1, 2, 3, 4};
      cooldownImage = null;
   }

   public static void loadImages() {
      cooldownImage = ImageLoader.load("cooldown");
   }

   public final void setSkill(int skillIndex, boolean isActive) {
      this.mode = 1;
      this.skillIndex = (byte)skillIndex;
      this.active = isActive;
   }

   /**
    * mode -1 draws nothing, mode 1 draws a skill cell and any other mode draws a consumable's icon
    * with its count. A cooldown overlay is drawn over either one.
    */
   public final void draw(Graphics g, int x, int y) {
      try {
         if (this.mode == -1) {
            return;
         }

         if (this.mode == 1) {
            if (Painter.skillIcons != null) {
               Painter.skillIcons.draw(this.skillIndex, x - 2, y - 1, 0, 0, g);
            }

            // The overlay shrinks from the top as the cooldown runs out: clipHeight rows are
            // skipped and the lower part is drawn. For example, a 3000 ms cooldown with 1500 ms
            // elapsed gives clipHeight 10, so the lower 10 of 20 rows appear; the product is
            // computed as a long.
            long elapsed = System.currentTimeMillis() - GameCanvas.world.player.lastCastTimes[this.skillIndex];
            if (elapsed < GameCanvas.world.player.skillCooldowns[this.skillIndex]) {
               int clipHeight = (int)(elapsed * 20L / GameCanvas.world.player.skillCooldowns[this.skillIndex]);
               g.drawRegion(cooldownImage, 0, clipHeight, 20, 20 - clipHeight, 0, x - 2, y - 2 + clipHeight, 20);
               return;
            }
         } else {
            Assets.drawIcon(g, ItemTables.consumables[this.consumableIndex].iconId, x, y, 0);
            FontRenderer.fonts[3].drawString(g, (new StringBuffer(String.valueOf(GameCanvas.world.player.consumableCounts[this.consumableIndex]))).toString(), x + 16, y + 9, 1);
            // Consumables use the same overlay, but their cooldown comes from the item table
            // instead of the player.
            long elapsed = System.currentTimeMillis() - GameCanvas.world.player.consumableUseTimes[this.consumableIndex];
            if (elapsed < ItemTables.consumables[this.consumableIndex].cooldown) {
               int clipHeight = (int)(elapsed * 20L / ItemTables.consumables[this.consumableIndex].cooldown);
               g.drawRegion(cooldownImage, 0, clipHeight, 20, 20 - clipHeight, 0, x - 2, y - 2 + clipHeight, 20);
               return;
            }
         }
      } catch (Exception e) {
         (new StringBuffer("ERROR QUICKSLOT ")).append(e.toString());
      }

   }

   public final void setConsumable(int consumableIndex) {
      this.mode = 2;
      this.consumableIndex = consumableIndex;
   }
}
