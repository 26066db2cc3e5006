package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One item on the lucky wheel (ItemWheel): its item template (the icon drawn), its name and its
 * stage: 1 while the player has chosen it to spin for, else 0. The wheel's middle shows one too
 * (ItemWheel.view), which reset() empties.
 */
final class ItemDrawable {
   /**
    * -1 marks an empty slot. draw shows nothing for any negative id, and reset restores -1.
    */
   short templateId = -1;
   String name = "";
   /**
    * Stage 1 marks the chosen item, which paintRing frames twice.
    */
   byte stage;

   ItemDrawable(short templateId, String name) {
      this.templateId = templateId;
      this.name = name;
   }

   /** Empties it: no item, not chosen. */
   final void reset() {
      this.templateId = -1;
      this.name = "";
      this.stage = 0;
   }

   /** Draws the item's icon centred on (x, y); nothing while it holds no item. */
   final void draw(Graphics g, int x, int y) {
      if (this.templateId >= 0) {
         Painter.drawImage(g, Assets.getTemplate(this.templateId).icon, x, y);
      }
   }
}
