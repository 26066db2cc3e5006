package unnamed;

/**
 * Holds an item id, label and count.
 */
public final class ItemInfo4 {

   public int itemId = -1;
   public String label = "";
   public int count;


   public ItemInfo4(int itemId, String label, int count) {
      this.itemId = itemId;
      this.label = label;
      this.count = count;
   }
}
