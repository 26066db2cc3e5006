package unnamed;

import java.util.Vector;

/**
 * The parts (FrameEntry) of one layer of a sprite; with the two-argument constructor, primary
 * and all are the same Vector.
 */
public final class FrameLayer {
   public Vector primary = new Vector();
   public Vector secondary = new Vector();
   public Vector all = new Vector();
   public byte mode = 0;
   public byte status = 0;

   /**
    * This form leaves secondary and all as new empty Vectors, apart from primary.
    */
   public FrameLayer(Vector primary) {
      this.primary = primary;
   }

   public FrameLayer(Vector all, Vector secondary) {
      this.all = all;
      this.secondary = secondary;
      this.primary = all;
   }
}
