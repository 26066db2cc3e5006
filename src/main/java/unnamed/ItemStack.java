/*
 * Holds an item id, a count and a stack limit that starts at 8.
 */
package unnamed;

public final class ItemStack {
   public short itemId;
   public short itemCount;
   public byte stackLimit = 8;
}
