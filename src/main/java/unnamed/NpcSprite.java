/*
 * Draws an NPC as one frame cut from a vertical strip image, with an optional icon above it. While
 * stripMode is 1 the frame cycles; otherwise the inherited update runs. draw and drawIcon both
 * look the strip up at stripId + 4200, and frameIndex picks the row. The sprite never moves and is
 * always targetable.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NpcSprite extends Npc {
   public short stripId;
   public byte frameCount;
   private byte frameIndex;

   public NpcSprite() {
      this.kindId = 1;
      this.kind = 2;
   }

   public final void draw(Graphics graphics) {
      Slot slot;
      Image image;
      // Slots for this icon live at id stripId + 4200; frameIndex picks a row of iconOffsetY
      // pixels.
      if((slot = Painter.getSlot((short)(this.stripId + 4200))) != null && slot.image != null) {
         // The frame row starts at iconOffsetY * frameIndex, so frame 2 of a 16-pixel-high strip
         // reads from y 32. Anchor 33 is HCENTER|BOTTOM, so the frame stands on posX, posY.
         graphics.drawRegion(Painter.getSlot((short)(this.stripId + 4200)).image, 0, this.iconOffsetY * this.frameIndex, this.iconOffsetX, this.iconOffsetY, 0, super.posX, super.posY, 33);
      }

      // The icon sits 5 pixels above the frame's top and is skipped when loadIcon returns the
      // placeholder.
      if(!(image = WorldScreen.loadIcon(super.imageId)).equals(Assets.placeholderImage)) {
         graphics.drawImage(image, super.posX, super.posY - this.iconOffsetY - 5, 33);
      }

   }

   public final void drawIcon(Graphics graphics, int x) {
      graphics.setClip(x - 10, 32 - this.iconOffsetY, 20, 22);
      Slot slot;
      if((slot = Painter.getSlot((short)(this.stripId + 4200))) != null && slot.image != null) {
         // Always frame 0, anchored HCENTER|TOP inside a 20 by 22 clip centred on x.
         graphics.drawRegion(Painter.getSlot((short)(this.stripId + 4200)).image, 0, 0, this.iconOffsetX, this.iconOffsetY, 0, x, 32 - this.iconOffsetY, 17);
      }

   }

   public final void update() {
      if(super.stripMode != 1) {
         super.update();
      } else {
         // The frame advances every fourth tick and wraps after, so frameCount 3 gives 0,1,2 with
         // 4 ticks each.
         if(GameCanvas.frameTick % 4 == 0) {
            ++this.frameIndex;
         }

         if(this.frameIndex >= this.frameCount) {
            this.frameIndex = 0;
         }
      }
   }

   /**
    * Left empty, so the sprite's position stays fixed.
    */
   public final void moveTo(short x, short y) {
   }

   public final boolean isTargetable() {
      return true;
   }

   public final int getKind() {
      return this.kindId;
   }
}
