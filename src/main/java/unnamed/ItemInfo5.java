/*
 * Plain item data holder whose string fields start empty, not null.
 */
package unnamed;

public final class ItemInfo5 {
   public String name = "";
   public short level;
   public int amount;
   public int price;
   public String[] lines = new String[]{""};
   public String description = "";
}
