/*
 * A two-field input dialog. Key 2 or 8 moves focus between the fields and points the dialog
 * screen's centre soft key at the focused field's action. Both fields receive every update and
 * every key code, and paint draws the labels before the fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TogglePanel extends DialogBox {
   private final ChatInputBox left;
   private final ChatInputBox right;

   TogglePanel(ChatInputBox left, ChatInputBox right) {
      this.left = left;
      this.right = right;
   }

   public final void update() {
      if (GameCanvas.wasKeyPressed(2) || GameCanvas.wasKeyPressed(8)) {
         if (this.left.focused) {
            this.left.focused = false;
            this.right.focused = true;
            ((SoftKeyView)DialogScreen.getInstance()).centerItem = this.right.centerItem;
         } else {
            this.left.focused = true;
            this.right.focused = false;
            ((SoftKeyView)DialogScreen.getInstance()).centerItem = this.left.centerItem;
         }
      }

      this.left.update();
      this.right.update();
   }

   public final void handleKey(int keyCode) {
      this.left.handleKey(keyCode);
      this.right.handleKey(keyCode);
   }

   public final void paint(Graphics g) {
      FontRenderer.defaultFont.drawString(g, "Seri", 10, 26, 0);
      FontRenderer.defaultFont.drawString(g, "Mã thẻ", 10, 61, 0);
      this.left.paint(g);
      // Restores the 140 by 100 clip before the second field is painted.
      g.setClip(0, 0, 140, 100);
      this.right.paint(g);
   }
}
