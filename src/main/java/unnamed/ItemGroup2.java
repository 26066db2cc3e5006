package unnamed;

import java.util.Vector;

/**
 * Item lists; with the two-argument constructor, primary and all are the same Vector.
 */
public final class ItemGroup2 {
   public Vector primary = new Vector();
   public Vector secondary = new Vector();
   public Vector all = new Vector();
   public byte mode = 0;
   public byte status = 0;

   public ItemGroup2(Vector primary) {
      this.primary = primary;
   }

   public ItemGroup2(Vector all, Vector secondary) {
      this.all = all;
      this.secondary = secondary;
      this.primary = all;
   }
}
