package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The lucky wheel's spin (SpinCommand starts it): a panel over the wheel (in the dialog slot)
 * whose light runs round the ring. start() sends the spin for the chosen item (op 104, b its
 * index); the light turns at least {@code duration} frames and until the server has named where
 * it stops (land, op 104's answer), then stops there: that item is the result, and "OK"
 * (EndCommand) ends the spin (ItemWheel.finish). "Đóng" (CloseWheelPanelAction) closes the panel.
 */
final class WheelSpinPanel extends SoftKeyView {
   /**
    * One panel serves the whole game. getInstance creates it on first use.
    */
   private static WheelSpinPanel instance;
   /** The item the light shows: the one spun for at the start, the one landed on at the end. */
   ItemDrawable result;
   /** Frames the light still turns before it may stop (SpinCommand: 90, 4.5 s at 20 fps). */
   int duration;
   /** Set once the server has named the cell (stopAt): the light may stop there. */
   boolean answered;
   /** The cell the server named; -1 before its answer (set on the network thread). */
   int stopAt = -1;
   /** The cell lit now. */
   int lit;
   /** Set while the panel is shown. */
   boolean shown;
   /** Set once the light has stopped and the result is shown. */
   boolean stopped;
   /** Set while a spin waits for the server's answer. */
   boolean busy;
   /** The wheel under the panel. */
   ItemWheel wheel = ItemWheel.getInstance();

   static WheelSpinPanel getInstance() {
      return instance == null ? (instance = new WheelSpinPanel()) : instance;
   }

   /** Sends the spin for the chosen cell and shows the panel, its light from that cell. */
   final void start() {
      // Clears the previous spin's stop cell and flags before the new request goes out.
      new ResetSpinAction(this).execute();
      // The light starts on the chosen cell, so the spin visibly leaves from it.
      this.lit = ItemWheel.selected;
      this.busy = true;
      this.shown = true;
      GameCanvas.dialog = this;
      PacketSender.getInstance().sendOp104Byte(ItemWheel.selected);
   }

   /** The server's answer: the wheel stops on cell {@code index}. */
   final void land(int index) {
      // Only records the cell from the network thread. update turns it into answered and clears
      // busy on the game thread.
      this.stopAt = index;
   }

   /** Back to no spin: the light off, no answer, no result. */
   final void reset() {
      this.duration = 0;
      this.stopAt = -1;
      this.answered = false;
      this.stopped = false;
   }

   /** Takes the panel off the wheel. */
   final void close() {
      if (GameCanvas.dialog == this) {
         GameCanvas.dialog = null;
      }
   }

   /** The soft keys: left and fire "OK" (EndCommand) once stopped, none before. */
   static MenuItem leftItemFor(WheelSpinPanel panel) {
      return panel.stopped ? new MenuItem("OK", new EndCommand(ItemWheel.getInstance())) : null;
   }

   static MenuItem centerItemFor(WheelSpinPanel panel) {
      // The fire key does the same as the left key, so it also appears only once the light has
      // stopped.
      return leftItemFor(panel);
   }

   /** The right soft key: "Đóng" (CloseWheelPanelAction). */
   static MenuItem rightItemFor(WheelSpinPanel panel) {
      return new MenuItem("Đóng", new CloseWheelPanelAction(panel));
   }

   /** One step of the light: on while it must turn or has not reached the cell named, then stops. */
   public void update() {
      // An empty wheel would make the modulo below divide by zero, so nothing moves.
      if (this.stopped || ItemWheel.items.size() == 0) {
         return;
      }
      if (!this.answered && this.stopAt >= 0) {
         this.answered = true;
         this.busy = false;
      }
      // Keeps turning while frames remain, no answer has come, or the light is not yet on the
      // named cell. Example: 8 cells, light on 5, stop at 2: once duration runs out it takes 5
      // more steps (6, 7, 0, 1, 2).
      if (this.duration > 0 || !this.answered || this.lit != this.stopAt) {
         if (this.duration > 0) {
            --this.duration;
         }
         this.lit = (this.lit + 1) % ItemWheel.items.size();
         return;
      }
      // Reached only when lit equals stopAt. stopAt is therefore a cell within the wheel.
      this.result = (ItemDrawable) ItemWheel.items.elementAt(this.stopAt);
      this.stopped = true;
      // The soft keys are set once, when the light stops. Before that, leftItemFor gives null.
      this.leftItem = leftItemFor(this);
      this.centerItem = centerItemFor(this);
   }

   public void paint(Graphics g) {
      GameCanvas.resetClip(g);
      ItemWheel.paintRing(g, this.lit);
      // result is set whenever stopped is, so the name can be drawn.
      if (this.stopped) {
         FontRenderer.fonts[0].drawString(g, this.result.name, GameCanvas.originX, 20, 2);
      }
      super.paint(g);
   }
}
