package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The lucky wheel ("Vòng quay" in the world menu): the items the server puts on it (op 104, b -1)
 * in a ring of cells. The arrows move the cursor (selected), fire chooses the item under it
 * (stage 1, shown in the middle: view); "Quay" (SpinCommand) spins for the chosen item in the
 * panel WheelSpinPanel, which stops on the item the server names; "Đóng" (CloseCommand) goes back to the
 * world.
 */
final class ItemWheel extends Screen {
   private static ItemWheel instance;
   /** The items on the wheel (ItemDrawable), in ring order. */
   static Vector items = new Vector();
   /** The cell under the cursor: an index into items. */
   static int selected;
   /** The middle of the wheel: the item chosen to spin for, or the last one won. */
   ItemDrawable view = new ItemDrawable((short) -1, "");

   static ItemWheel getInstance() {
      return instance == null ? (instance = new ItemWheel()) : instance;
   }

   /** Puts the items the server sent on the wheel (none chosen) and shows it. */
   static void open(Vector ring) {
      // Keeps the given Vector itself, so later changes to it show on the wheel.
      items = ring;
      // Starts the cursor at 0 so it lies within the new ring.
      selected = 0;
      getInstance().view.reset();
      getInstance().show();
   }

   /** Shows the wheel with its soft keys ("Quay", "Chọn" on fire, "Đóng"). */
   final void show() {
      this.leftItem = new MenuItem("Quay", new SpinCommand(this));
      this.rightItem = new MenuItem("Đóng", new CloseCommand(this));
      this.activate();
   }

   /** Leaves the wheel for the world. */
   final void close() {
      GameCanvas.world.start();
   }

   /** Clears the choice: no item chosen, the middle empty. */
   final void refresh() {
      for (int i = 0; i < items.size(); ++i) {
         ((ItemDrawable) items.elementAt(i)).stage = 0;
      }
      this.view.reset();
   }

   /**
    * The end of a spin (the panel's "OK", EndCommand): the item the wheel stopped on is shown in
    * the middle and told, and the wheel is shown again for another spin.
    */
   static void finish() {
      WheelSpinPanel panel = WheelSpinPanel.getInstance();
      ItemDrawable won = panel.result;
      ItemWheel wheel = getInstance();
      // Clears the old choice before the won item fills the middle.
      wheel.refresh();
      wheel.view = new ItemDrawable(won.templateId, won.name);
      new ResetStateTask(panel).execute();
      GameCanvas.showMessage("Bạn quay được " + won.name + ".");
   }

   public void update() {
      // Acts only as the top screen with no dialog or menu open. An empty ring returns here,
      // before the modulo below would divide by zero.
      if (GameCanvas.currentScreen != this || GameCanvas.dialog != null || GameCanvas.menu.active || items.size() == 0) {
         return;
      }
      if (GameCanvas.wasKeyPressed(4) | GameCanvas.wasKeyPressed(2)) {
         // Adding size before subtracting keeps the index non-negative: from 0 with 8 items it
         // wraps to 7.
         selected = (selected + items.size() - 1) % items.size();
      } else if (GameCanvas.wasKeyPressed(6) | GameCanvas.wasKeyPressed(8)) {
         selected = (selected + 1) % items.size();
      } else if (GameCanvas.wasKeyPressed(5)) {
         // Refreshing first leaves exactly one item at stage 1.
         this.refresh();
         ItemDrawable chosen = (ItemDrawable) items.elementAt(selected);
         chosen.stage = 1;
         // The middle gets a copy, so resetting view never empties the ring item.
         this.view = new ItemDrawable(chosen.templateId, chosen.name);
      }
   }

   /** The ring of cells (the cursor yellow, the chosen one framed twice) and the middle item. */
   public void paint(Graphics g) {
      // The world is painted first, so the wheel sits over it.
      GameCanvas.world.paint(g);
      GameCanvas.resetClip(g);
      paintRing(g, selected);
      super.paint(g);
   }

   /** The ring around the screen's middle with the cell {@code lit} lit, and the middle item. */
   static void paintRing(Graphics g, int lit) {
      int cx = GameCanvas.originX;
      int cy = GameCanvas.screenHeight / 2;
      Assets.drawFrame(g, cx - 70, cy - 70, 140, 140);
      int n = items.size();
      for (int i = 0; i < n; ++i) {
         // The integer angle 360 * i / n spreads the cells evenly: with 8 items they sit 45
         // degrees apart.
         int x = cx + MathUtil.cos(360 * i / n) * 50 / 1024;
         int y = cy + MathUtil.sin(360 * i / n) * 50 / 1024;
         ItemDrawable item = (ItemDrawable) items.elementAt(i);
         g.setColor(i == lit ? 0xFFFF00 : 0x808080);
         g.drawRect(x - 9, y - 9, 17, 17);
         if (item.stage == 1) {
            // The second, smaller outline inside the cell marks the chosen item.
            g.drawRect(x - 8, y - 8, 15, 15);
         }
         item.draw(g, x, y);
      }
      getInstance().view.draw(g, cx, cy);
      FontRenderer.fonts[0].drawString(g, getInstance().view.name, cx, cy + 12, 2);
   }
}
