/*
 * Groups six 4-by-8 integer tables, all zero when created, with an image that starts null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SlotGrids {
   public int[][] ids = new int[4][8];
   public int[][] counts = new int[4][8];
   public int[][] levels = new int[4][8];
   public int[][] costs = new int[4][8];
   public int[][] timers = new int[4][8];
   public int[][] ranges = new int[4][8];
   public Image image;
}
