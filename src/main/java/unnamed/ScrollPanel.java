/*
 * Shows a scrollable help text in a framed panel over the game world, reached through the shared
 * instance from getInstance. Building the panel sends a packet of type -24 and locks input.
 * setLines then wraps the text and fixes the scroll range, update eases the scroll position toward
 * a target that moves 13 px per key step, and paint draws only the visible lines. reset drops the
 * instance, so the next getInstance builds a new panel and sends the packet again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollPanel extends Screen {
   private static ScrollPanel instance;
   private int scrollTarget;
   private int scrollPos;
   private int scrollVelocity;
   private int scrollAccel;
   /**
    * Scroll limit in pixels; it stays at 10000 until setLines computes it from the text.
    */
   private int maxScroll = 10000;
   String[] lines = null;
   private int[] lineStyle;
   private short marginX;
   private short marginY = 20;
   private short panelWidth;
   private short panelHeight;

   public static ScrollPanel getInstance() {
      if(instance == null) {
         return instance = new ScrollPanel();
      } else {
         return instance;
      }
   }

   public ScrollPanel() {
      this.marginX = 20;
      // The panel keeps a 20 px margin on each side, and its height also leaves room for
      // Screen.menuGap.
      this.panelWidth = (short)(GameCanvas.screenWidth - (this.marginX << 1));
      this.panelHeight = (short)(GameCanvas.screenHeight - (this.marginY << 1) - Screen.menuGap);
      super.rightItem = new MenuItem("\u0110\u00f3ng", new CloseGuideAction(this));
      PacketSender sender = PacketSender.getInstance();
      Packet packet = PacketSender.createPacket((byte)-24);

      try {
         packet.stream.writeByte(0);
      } catch (Exception e) {
         ;
      }

      sender.connection.send(packet);
      GameCanvas.lockInput();
   }

   public final void setLines(String text) {
      this.lines = FontRenderer.fonts[0].wrap(text, GameCanvas.screenWidth - 30);
      int style = 0;
      this.lineStyle = new int[this.lines.length];

      for(int line = 0; line < this.lines.length; ++line) {
         // "x0"/"x1" prefixes select the font style of this and following lines
         if(this.lines[line].startsWith("x0")) {
            // Each marker is dropped together with the character after it; lines without a marker
            // take the last style seen, which starts at 0.
            this.lines[line] = this.lines[line].substring(3);
            style = 0;
         } else if(this.lines[line].startsWith("x1")) {
            this.lines[line] = this.lines[line].substring(3);
            style = 1;
         }

         this.lineStyle[line] = style;
      }

      // Lines are 13 px apart and the body shows panelHeight - 35 px, e.g. 40 lines in a 200 px
      // panel give 520 - 165 = 355; a short text gives a negative limit, and update's clamp to 0
      // then overrides it.
      this.maxScroll = this.lines.length * 13 - (this.panelHeight - 35);
      GameCanvas.closeMenu();
   }

   public final boolean onKey(int key) {
      return super.onKey(key);
   }

   public final void paint(Graphics g) {
      GameCanvas.world.paint(g);
      g.translate(this.marginX, this.marginY);
      Assets.drawFrame(g, 0, 0, this.panelWidth, this.panelHeight);
      FontRenderer.fonts[1].drawString(g, "H\u01b0\u1edbng d\u1eabn", this.panelWidth / 2, 6, 2);
      g.translate(0, 30);
      g.setClip(0, -2, this.panelWidth - 4, this.panelHeight - 32);
      g.translate(0, -this.scrollPos);
      if(this.lines != null) {
         // Starts at the first line that reaches the view and draws two more lines than fit, to
         // cover lines cut at the top and bottom edges.
         int line = this.scrollPos / 13;

         int end = line + (this.panelHeight - 35) / 13 + 2;
         if(end > this.lines.length) {
            end = this.lines.length;
         }

         for(; line < end; ++line) {
            // Style 0 draws with font 1 and style 1 with font 0.
            if(this.lineStyle[line] == 0) {
               FontRenderer.fonts[1].drawString(g, this.lines[line], 7, line * 13, 0);
            } else {
               FontRenderer.fonts[0].drawString(g, this.lines[line], 7, line * 13, 0);
            }
         }
      }

      super.paint(g);
   }

   public final void activate() {
      super.activate();
   }

   public final void update() {
      boolean moved = false;
      if(this.scrollPos != this.scrollTarget) {
         // Eases toward the target: the gap times 4 accumulates in velocity, the position moves by
         // velocity/16, and the low 4 bits stay as a remainder; e.g. scrolling from 0 to 13 moves
         // the position to 3, then to 5.
         this.scrollAccel = this.scrollTarget - this.scrollPos << 2;
         this.scrollVelocity += this.scrollAccel;
         this.scrollPos += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }

      if(GameCanvas.keyStates[8]) {
         this.scrollTarget += 13;
         moved = true;
      }

      if(GameCanvas.keyStates[2]) {
         this.scrollTarget -= 13;
         moved = true;
      }

      // Clamping happens only on a key step, so a limit set by setLines takes effect from the next
      // press.
      if(moved) {
         if(this.scrollTarget > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
         }

         if(this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }
      }

      super.update();
   }

   static void reset() {
      instance = null;
   }
}
