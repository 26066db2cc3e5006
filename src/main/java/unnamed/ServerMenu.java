/*
 * Server-selection screen drawn over a slowly orbiting map view. The list comes from a stored
 * record when one exists, otherwise from the single built-in entry in the static block. The arrays
 * are static, so every instance shares them. handleKeys moves selected and sets targetScroll,
 * update eases scrollPos toward it, and paint draws the rows shifted by scrollPos inside a clipped
 * frame. The left and centre soft keys and a tap on a settled list all run the login command.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class ServerMenu extends Screen {
   private static ServerMenu instance;
   /**
    * Orbit angle in degrees, which advanceOrbit keeps between 0 and 360.
    */
   private int angle;
   private int offsetX;
   private int offsetY;
   /**
    * Radius of the camera orbit around the point (380, 380).
    */
   private int orbitRadius = 200;
   /**
    * Size of the list viewport; clipHeight minus 10 is the visible span used for scroll limits.
    */
   private int clipWidth = 135;
   private int clipHeight = 91;
   /**
    * The scroll value the list eases toward. scrollPos is the drawn value, and scrollFrac holds
    * the remainder in sixteenths.
    */
   private static int targetScroll;
   private static int scrollPos;
   private static int scrollFrac;
   private static int scrollDelta;
   /**
    * Largest allowed scroll, set by resetMenu from the server count.
    */
   private static int maxScroll;
   /**
    * The highlighted row, or -1 while a drag is scrolling the list.
    */
   public static int selected;
   static String[] serverNames;
   public static String[] serverHosts;
   public static short[] serverPorts;
   public static byte[] serverFlags;
   private boolean dragActive;
   private int dragStartScroll;

   public static ServerMenu getInstance() {
      return instance == null ? (instance = new ServerMenu()) : instance;
   }

   /**
    * advanceOrbit runs before resetMenu so that the camera snaps to the freshly computed focus.
    */
   public final void onShow() {
      super.onShow();
      GameCanvas.world.refreshView();
      this.advanceOrbit();
      this.resetMenu();
   }

   public ServerMenu() {
      // a stored server list, if present, replaces the built-in one
      byte[] data;
      // Record layout: a count byte, then for each server a UTF name, a UTF host, a short port and
      // a flag byte.
      if ((data = Packer.loadRecord("kp2601")) != null) {
         ByteArrayInputStream bytes = new ByteArrayInputStream(data);
         DataInputStream in = new DataInputStream(bytes);

         try {
            byte count = in.readByte();
            serverNames = new String[count];
            serverHosts = new String[count];
            serverPorts = new short[count];
            serverFlags = new byte[count];

            for(int i = 0; i < count; ++i) {
               serverNames[i] = in.readUTF();
               serverHosts[i] = in.readUTF();
               serverPorts[i] = in.readShort();
               serverFlags[i] = in.readByte();
            }

            in.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      // The left and centre soft keys open login; the right soft key exits.
      super.leftItem = new MenuItem(mahoa.decode(mahoa.decode("GQ+G6rXAgbmjhuq10")), new OpenLoginCommand());
      super.rightItem = new MenuItem(mahoa.decode(mahoa.decode("GVGhvw6F0")), new ExitGameCommand());
      super.centerItem = new MenuItem(mahoa.decode(mahoa.decode("GRGlvcg==")), new OpenLoginCommand());
   }

   public final void resetMenu() {
      WorldScreen.cameraX = WorldScreen.focusX;
      WorldScreen.cameraY = WorldScreen.focusY;
      targetScroll = 0;
      scrollPos = 0;
      selected = 0;
      // Rows are 16 pixels tall. With 10 servers the limit is 160 - 81 = 79, while a list that
      // fits, such as a single server, gets 0.
      if ((maxScroll = (serverNames.length << 4) - (this.clipHeight - 10)) < 0) {
         maxScroll = 0;
      }

   }

   public final void update() {
      // eases the list toward the target scroll, keeping a 4-bit fractional remainder
      if (scrollPos != targetScroll) {
         // Each tick moves about a quarter of the gap. Easing from 0 toward 40 gives a delta of
         // 160, so pos gains 10 and frac keeps 0. The next gap of 30 gives 120, so pos gains 7 and
         // frac keeps 8.
         scrollDelta = targetScroll - scrollPos << 2;
         scrollFrac += scrollDelta;
         scrollPos += scrollFrac >> 4;
         scrollFrac &= 15;
      }

      this.advanceOrbit();
   }

   public final void handleKeys() {
      boolean moved = false;
      // Key 2 steps up and key 8 steps down, each wrapping at the ends of the list.
      if (GameCanvas.wasKeyPressed(2)) {
         --selected;
         if (selected < 0) {
            selected = serverNames.length - 1;
         }

         moved = true;
      } else if (GameCanvas.wasKeyPressed(8)) {
         ++selected;
         if (selected >= serverNames.length) {
            selected = 0;
         }

         moved = true;
      }

      if (moved) {
         // Centres the selected row in the viewport: row 5 gives 80 - 40 = 40, which is then
         // clamped to the range 0 to maxScroll.
         targetScroll = (selected << 4) - (this.clipHeight - 10) / 2;
         if (targetScroll < 0) {
            targetScroll = 0;
         }

         if (targetScroll > maxScroll) {
            targetScroll = maxScroll;
         }
      }

      super.handleKeys();
      int row;
      // While the pointer is pressed inside the list area, the row under it is selected; scrollPos
      // is remembered once per press as the drag start.
      if (GameCanvas.pointerPressed && GameCanvas.isPointerIn(GameCanvas.originX - 61, GameCanvas.originY - 19, 120, 100)) {
         if (!this.dragActive) {
            this.dragActive = true;
            this.dragStartScroll = scrollPos;
         }

         // Rows are counted from the list top at originY - 20, offset by targetScroll. The
         // division truncates toward zero, and the clamps keep the row in range.
         if ((row = (targetScroll + GameCanvas.pointerY - (GameCanvas.originY - 20)) / 16) < 0) {
            row = 0;
         }

         if (row > serverNames.length - 1) {
            row = serverNames.length - 1;
         }

         selected = row;
         // Any vertical movement turns the press into a drag. The list follows the pointer from
         // the remembered scroll, and the highlight is hidden.
         if (Math.abs(GameCanvas.dragStartY - GameCanvas.pointerY) != 0) {
            targetScroll = this.dragStartScroll + (GameCanvas.dragStartY - GameCanvas.pointerY);
            if (targetScroll < 0) {
               targetScroll = 0;
            }

            if (targetScroll > maxScroll) {
               targetScroll = maxScroll;
            }

            selected = -1;
         }
      }

      // The release is consumed here by clearing pointerReleased.
      if (GameCanvas.pointerReleased) {
         this.dragActive = false;
         GameCanvas.pointerReleased = false;
         int left = GameCanvas.originX - 61;
         int top = GameCanvas.originY - 19;
         if (GameCanvas.pointerX >= left && GameCanvas.pointerX <= left + 120 && GameCanvas.pointerY >= top && GameCanvas.pointerY <= top + 100) {
            if ((row = (targetScroll + GameCanvas.pointerY - (GameCanvas.originY - 20)) / 16) < 0) {
               row = 0;
            }

            if (row > serverNames.length - 1) {
               row = serverNames.length - 1;
            }

            // a short tap on a settled list confirms the selection
            if (Math.abs(GameCanvas.dragStartY - GameCanvas.pointerY) < 10) {
               selected = row;
               // Confirmation waits until easing has caught up, so a tap during a scroll only
               // selects.
               if (scrollPos == targetScroll && selected != -1 && super.centerItem != null) {
                  super.centerItem.action.execute();
               }
            }
         }
      }

   }

   private void advanceOrbit() {
      ++this.angle;
      if (this.angle > 360) {
         this.angle = 0;
      }

      // Each product is shifted right by 10, which divides it by 1024; the focus then circles the
      // point (380, 380).
      this.offsetX = MathUtil.sin(this.angle) * this.orbitRadius >> 10;
      this.offsetY = MathUtil.cos(this.angle) * this.orbitRadius >> 10;
      WorldScreen.focusX = this.offsetX + 380;
      WorldScreen.focusY = this.offsetY + 380;
      GameCanvas.world.updateView();
   }

   /**
    * Translates by the camera before drawing the map bounds and labels; paint resets the clip
    * afterwards.
    */
   public static void drawScene(Graphics g) {
      GameCanvas.resetClip(g);
      g.translate(-WorldScreen.cameraX, -WorldScreen.cameraY);
      MapGrid.drawBounds(g);
      MapGrid.drawLabels(g);
   }

   public final void paint(Graphics g) {
      drawScene(g);
      GameCanvas.resetClip(g);
      g.drawImage(GameCanvas.getLogo(), GameCanvas.originX, GameCanvas.originY - 70, 3);
      Assets.drawFrame(g, GameCanvas.originX - 70, GameCanvas.originY - 50 + 20, 140, 100);
      // Rows are clipped to the frame and shifted up by scrollPos, so row i sits at originY - 19 +
      // 16i before scrolling.
      g.setClip(GameCanvas.originX - 69, GameCanvas.originY - 28, this.clipWidth, this.clipHeight);
      g.translate(0, -scrollPos);
      if (selected != -1) {
         // Two fills draw an 18-pixel band with a 1-pixel border around the 16-pixel row
         // highlight.
         g.setColor(11908790);
         g.fillRect(GameCanvas.originX - 61, GameCanvas.originY - 21 + (selected << 4), 122, 18);
         g.setColor(34949);
         g.fillRect(GameCanvas.originX - 60, GameCanvas.originY - 20 + (selected << 4), 120, 16);
      }

      for(int i = 0; i < serverNames.length; ++i) {
         FontRenderer.fonts[0].drawString(g, serverNames[i], GameCanvas.originX, GameCanvas.originY - 19 + (i << 4), 2);
      }

      super.paint(g);
   }

   /**
    * Makes the next getInstance build a new menu, which rereads the stored list.
    */
   public static void clearInstance() {
      instance = null;
   }

   static {
      // The built-in single-entry list, used when no stored record exists.
      serverNames = new String[]{"SERVER1"};
      serverHosts = new String[]{"203.0.113.10"};
      serverPorts = new short[]{19129};
      serverFlags = new byte[]{0};
   }
}
