/*
 * Plain data holder; type starts at 0 and both strings start empty.
 */
package unnamed;

public final class ItemInfo3 {
  public int count;
  public int weight;
  public int durability;
  public byte type = 0;
  public String text = "";
  public String label = "";
}
