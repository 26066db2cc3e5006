package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A singleton screen that draws a 10 by 10 grid of 16-pixel cells over the world view. The grid is
 * filled with two-digit numbers read from a packet, and one cell is highlighted as the current
 * choice. Key states 2, 4, 6 and 8 move selectedIndex by rows or single cells, and pointer taps
 * set it directly. onShow sets both menu items and centers the grid; a tap inside the grid also
 * runs the left item's action at once.
 */
public final class LotteryScreen extends Screen {
   /**
    * Created lazily by getInstance and reused afterwards, so selectedIndex and numbers persist
    * between showings.
    */
   private static LotteryScreen instance;
   public Vector numbers;
   private int originX;
   private int originY;
   byte selectedIndex;

   public static LotteryScreen getInstance() {
      return instance == null?(instance = new LotteryScreen()):instance;
   }

   public LotteryScreen() {
      this.numbers = new Vector();
   }

   public final void readNumbers(Packet stream) {
      try {
         // The old list is replaced before reading, so a read that fails partway leaves only the
         // numbers parsed so far.
         this.numbers = new Vector();
         byte count = stream.in.readByte();
         for(int i = 0; i < count; ++i) {
            byte value = stream.in.readByte();
            // Values below 10 get a leading zero, so 7 becomes "07" while 42 stays "42"; a
            // negative byte such as -3 becomes "0-3".
            this.numbers.addElement(new StringBuffer(String.valueOf(value < 10?"0":"")).append(value).toString());
         }

      } catch (Exception e) {
      }
   }

   public final void paint(Graphics g) {
      GameCanvas.world.paint(g);
      GameCanvas.resetClip(g);
      int x = this.originX;
      int y = this.originY;
      Assets.drawFrame(g, x - 5, y - 5, 171, 171);
      g.setColor(16777215);
      // Cell index maps to column index % 10 and row index / 10, each times 16 by the shift of 4;
      // index 37 gives an offset of (112, 48).
      g.fillRect(x + (this.selectedIndex % 10 << 4), y + (this.selectedIndex / 10 << 4), 16, 16);

      int i;
      for(i = 0; i < 100; ++i) {
         // The 100 background cells are drawn after the highlight fill, so the cell image sits on
         // top of it.
         g.drawImage(Assets.cellImage, x + (i % 10 << 4), y + (i / 10 << 4), 0);
      }

      // The i-th received number goes into cell i, so cell placement follows packet order, not the
      // number's value.
      for(i = 0; i < this.numbers.size(); ++i) {
         String number = (String)this.numbers.elementAt(i);
         FontRenderer.fonts[1].drawString(g, number, x + 3 + (i % 10 << 4), y + 2 + (i / 10 << 4), 0);
      }

      super.paint(g);
   }

   public final void update() {
      GameCanvas.world.update();
      super.update();
   }

   public final void handleKeys() {
      if(GameCanvas.keyStates[8]) {
         GameCanvas.keyStates[8] = false;
         // Moving down from row 9 leaves the range and resets to 0; for example 95 becomes 105,
         // then 0. A byte holds 109 at most here, so there is no overflow.
         this.selectedIndex = (byte)(this.selectedIndex + 10);
         if(this.selectedIndex > 99) {
            this.selectedIndex = 0;
         }
      } else if(GameCanvas.keyStates[4]) {
         GameCanvas.keyStates[4] = false;
         // Moving left from cell 0 jumps to 99; moving right from 99 jumps back to 0.
         this.selectedIndex--;
         if(this.selectedIndex < 0) {
            this.selectedIndex = 99;
         }
      } else if(GameCanvas.keyStates[6]) {
         GameCanvas.keyStates[6] = false;
         this.selectedIndex++;
         if(this.selectedIndex > 99) {
            this.selectedIndex = 0;
         }
      } else if(GameCanvas.keyStates[2]) {
         GameCanvas.keyStates[2] = false;
         // Moving up from row 0 goes negative and jumps to 99; for example 4 becomes -6, then 99.
         this.selectedIndex = (byte)(this.selectedIndex - 10);
         if(this.selectedIndex < 0) {
            this.selectedIndex = 99;
         }
      }

      if(GameCanvas.isPointerIn(this.originX, this.originY, 160, 160) && GameCanvas.pointerPressed) {
         // A tap at (originX + 40, originY + 70) gives column 2 plus 10 times row 4, which is
         // index 42; the clamps below keep the result inside 0..99.
         this.selectedIndex = (byte)((GameCanvas.pointerX - this.originX) / 16 + 10 * ((GameCanvas.pointerY - this.originY) / 16));
         if(this.selectedIndex <= 0) {
            this.selectedIndex = 0;
         }

         if(this.selectedIndex > 99) {
            this.selectedIndex = 99;
         }

         GameCanvas.pointerPressed = false;
         // A tap both selects a cell and confirms it, so a single touch runs the "Chọn" action
         // without a separate key press.
         if(this.leftItem != null) {
            this.leftItem.action.execute();
         }
      }

      super.handleKeys();
   }

   public final void activate() {
      super.activate();
      this.onShow();
   }

   public final void onShow() {
      super.onShow();
      this.leftItem = new MenuItem("Chọn", new BuyConfirmAction(this));
      this.rightItem = new MenuItem("Đóng", new CloseDeckAction(this));
      // The 160-pixel grid is centered horizontally and within the height minus 35; a 240 by 320
      // screen gives an origin of (40, 62). originY is never less than 10.
      this.originX = GameCanvas.screenWidth / 2 - 80;
      this.originY = (GameCanvas.screenHeight - 35) / 2 - 80;
      if(this.originY < 10) {
         this.originY = 10;
      }

   }
}
