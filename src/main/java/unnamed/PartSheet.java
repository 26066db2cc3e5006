/*
 * Loads one body-part sheet from a resource named by ImageLoader.prefixes[kind] followed by the
 * part index, then draws its regions. The resource holds a length-prefixed image and then a
 * length-prefixed table. The table gives a clip rectangle and draw offset used by drawClip, source
 * rectangles per row and region, and per-row, per-part offsets used by draw. Kinds below 4 are
 * parsed in the constructor and kinds 4 and up through load, and the two lay out their rows
 * differently. PART_MAP turns a part index into a region column, so several parts can share one
 * rectangle.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PartSheet {
   /**
    * Selects the resource prefix, the region count per row and the PART_MAP row; draw does nothing
    * when it is negative.
    */
   private int kind;
   private int partIndex;
   public int index = 0;
   /**
    * Source rectangles indexed [row][region]; draw uses rows 0–2 by direction, and each row holds
    * 5 regions for kinds 0–1, 1 for kinds 2–3 and 2 otherwise.
    */
   int[][] regionX;
   int[][] regionY;
   int[][] regionWidth;
   int[][] regionHeight;
   /**
    * Per-part pixel offsets indexed [row][part], six parts per row, added to the draw position.
    */
   int[][] offsetX;
   int[][] offsetY;
   public Image image;
   int drawOffsetX;
   int drawOffsetY;
   int clipX;
   int clipY;
   int clipWidth;
   int clipHeight;
   public int flags;
   /**
    * One row per kind and one column per part: kind 0 part 3 uses region 2, kind 4 alternates
    * regions 0 and 1, and kinds 2–3 send every part to region 0.
    */
   private static byte[][] PART_MAP = new byte[][]{{0, 0, 1, 2, 3, 4}, {0, 0, 1, 2, 3, 4}, {0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0}, {0, 1, 0, 1, 0, 1}};

   private void load(int kind, int part) {
      byte[] data = null;
      DataInputStream input = null;
      ByteArrayInputStream tableBytes = null;
      DataInputStream table = null;

      try {
         input = new DataInputStream("".getClass().getResourceAsStream(String.valueOf(new StringBuffer(String.valueOf(ImageLoader.prefixes[kind])).append(part))));
         // Each block is a signed 16-bit length followed by that many bytes.
         data = new byte[input.readShort()];
         input.readFully(data, 0, data.length);
         this.image = Image.createImage(data, 0, data.length);
         data = new byte[input.readShort()];
         input.readFully(data, 0, data.length);
         tableBytes = new ByteArrayInputStream(data);
         table = new DataInputStream(tableBytes);
         this.clipX = Assets.readValue(table);
         this.clipY = Assets.readValue(table);
         this.clipWidth = Assets.readValue(table);
         this.clipHeight = Assets.readValue(table);
         this.drawOffsetX = Assets.readValue(table);
         this.drawOffsetY = Assets.readValue(table);

         // load fills region rows 0–2 only, before any offsets, so row 3 stays zero; table.read
         // gives each value as one unsigned byte, or -1 once the table runs out.
         for(int row = 0; row < 3; ++row) {
            for(int col = 0; col < this.regionX[row].length; ++col) {
               this.regionX[row][col] = table.read();
               this.regionY[row][col] = table.read();
               this.regionWidth[row][col] = table.read();
               this.regionHeight[row][col] = table.read();
            }
         }

         // All four offset rows follow the whole region block in this layout.
         for(int row = 0; row < 4; ++row) {
            for(int col = 0; col < 6; ++col) {
               this.offsetX[row][col] = Assets.readValue(table);
               this.offsetY[row][col] = Assets.readValue(table);
            }
         }

         table.close();
      } catch (Exception e) {
         // loading errors are ignored; the sheet keeps what was read
      } finally {
         // Each stream closes in its own try: if opening or reading failed, later streams are
         // still null, and the exception from one close must not skip the others.
         try {
            tableBytes.close();
         } catch (Exception e) {
            ;
         }

         try {
            table.close();
         } catch (Exception e) {
            ;
         }

         try {
            input.close();
         } catch (Exception e) {
            ;
         }

      }

   }

   public PartSheet(int kind, int partIndex) {
      this.kind = kind;
      this.partIndex = partIndex;
      this.offsetX = new int[4][6];
      this.offsetY = new int[4][6];
      int partCount;
      switch(kind) {
      case 0:
      case 1:
         partCount = 5;
         break;
      case 2:
      case 3:
         partCount = 1;
         break;
      default:
         partCount = 2;
      }

      this.regionX = new int[4][partCount];
      this.regionY = new int[4][partCount];
      this.regionWidth = new int[4][partCount];
      this.regionHeight = new int[4][partCount];
      // Kinds 4 and up use the load layout; lower kinds read four rows here, with each row's
      // rectangles followed immediately by its six offsets.
      if(kind >= 4) {
         this.load(kind, partIndex);
      } else {
         byte[] data = null;
         DataInputStream input = null;
         ByteArrayInputStream tableBytes = null;
         DataInputStream table = null;

         try {
            input = new DataInputStream("".getClass().getResourceAsStream(String.valueOf(new StringBuffer(String.valueOf(ImageLoader.prefixes[kind])).append(partIndex))));
            data = new byte[input.readShort()];
            input.readFully(data, 0, data.length);
            this.image = Image.createImage(data, 0, data.length);
            data = new byte[input.readShort()];
            input.readFully(data, 0, data.length);
            tableBytes = new ByteArrayInputStream(data);
            table = new DataInputStream(tableBytes);
            this.clipX = Assets.readValue(table);
            this.clipY = Assets.readValue(table);
            this.clipWidth = Assets.readValue(table);
            this.clipHeight = Assets.readValue(table);
            this.drawOffsetX = Assets.readValue(table);
            this.drawOffsetY = Assets.readValue(table);

            // A short table stops the row loop without losing the image or header values already
            // read.
            try {
               for(int row = 0; row < 4; ++row) {
                  for(int col = 0; col < this.regionX[row].length; ++col) {
                     this.regionX[row][col] = table.read();
                     this.regionY[row][col] = table.read();
                     this.regionWidth[row][col] = table.read();
                     this.regionHeight[row][col] = table.read();
                  }

                  for(int col = 0; col < 6; ++col) {
                     this.offsetX[row][col] = Assets.readValue(table);
                     this.offsetY[row][col] = Assets.readValue(table);
                  }
               }
            } catch (Exception e) {
               ;
            }
         } catch (Exception e) {
            // loading errors are ignored; the sheet keeps what was read
         } finally {
            try {
               tableBytes.close();
            } catch (Exception e) {
               ;
            }

            try {
               table.close();
            } catch (Exception e) {
               ;
            }

            try {
               input.close();
            } catch (Exception e) {
               ;
            }
         }
      }
   }

   public final void draw(Graphics g, int x, int y, int direction, int part) {
      if(this.kind >= 0) {
         int transform = 0;
         int row = direction;
         // Directions above 2 reuse row 2, drawn with transform 2 (the mirror transform of MIDP
         // drawRegion), so one row serves both facing sides.
         if(direction > 2) {
            row = 2;
            transform = 2;
         }

         if (this.image != null) {
            int offX = this.offsetX[row][part];
            int offY = this.offsetY[row][part];
            int width = this.regionWidth[row][PART_MAP[this.kind][part]];
            int height = this.regionHeight[row][PART_MAP[this.kind][part]];
            int srcX = this.regionX[row][PART_MAP[this.kind][part]];
            int srcY = this.regionY[row][PART_MAP[this.kind][part]];
            // Clamps the source rectangle to the image: a start past the edge resets to 0, and a
            // region that runs past the edge is trimmed, e.g. image width 100, srcX 90 and width
            // 20 give width 10.
            if(srcX > this.image.getWidth()) {
               srcX = 0;
            }

            if(srcY > this.image.getHeight()) {
               srcY = 0;
            }

            if(srcX + width > this.image.getWidth()) {
               width = this.image.getWidth() - srcX;
            }

            if(srcY + height > this.image.getHeight()) {
               height = this.image.getHeight() - srcY;
            }

            // Mirroring flips the horizontal offset around the anchor: with offset 5 and width 12,
            // the part starts 17 px left of x instead of 5 px right of it.
            if(direction > 2) {
               offX = -this.offsetX[row][part] - width;
               offY = this.offsetY[row][part];
            }

            g.drawRegion(this.image, srcX, srcY, width, height, transform, x + offX, y + offY, 0);
         } else {
            // With no image loaded, drawing is handed to Assets.drawPart with the same kind,
            // direction and part.
            Assets.drawPart(g, x, direction, part, this.kind);
         }

         System.currentTimeMillis();
      }
   }

   /**
    * Draws one part centred on (x, y), without the per-part offsets or mirroring; any failure,
    * such as a row or part outside the arrays, is logged with the part index instead of thrown.
    */
   public final void drawPartAt(Graphics g, short x, short y, int row, int part) {
      try {
         if(this.image == null) {
            return;
         }

         int width = this.regionWidth[row][PART_MAP[this.kind][part]];
         int height = this.regionHeight[row][PART_MAP[this.kind][part]];
         int srcX = this.regionX[row][PART_MAP[this.kind][part]];
         int srcY = this.regionY[row][PART_MAP[this.kind][part]];
         if(srcX > this.image.getWidth()) {
            srcX = 0;
         }

         if(srcY > this.image.getHeight()) {
            srcY = 0;
         }

         if(srcX + width > this.image.getWidth()) {
            width = this.image.getWidth() - srcX;
         }

         if(srcY + height > this.image.getHeight()) {
            height = this.image.getHeight() - srcY;
         }

         g.drawRegion(this.image, srcX, srcY, width, height, 0, x, y, Graphics.HCENTER|Graphics.VCENTER);
      } catch (Exception e) {
         System.out.println(String.valueOf(new StringBuffer("LOI PART ").append(this.partIndex)));
      }

   }

   /**
    * Draws the header's clip rectangle with its top-left at (x, y) plus the draw offset; drawing
    * errors are swallowed.
    */
   public final void drawClip(Graphics g, short x, short y) {
      try {
         if(this.image == null) {
            return;
         }

         g.drawRegion(this.image, this.clipX, this.clipY, this.clipWidth, this.clipHeight, 0, x + this.drawOffsetX, y + this.drawOffsetY, 0);
      } catch (Exception e) {
         ;
      }

   }
}
