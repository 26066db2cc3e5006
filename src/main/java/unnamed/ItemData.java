package unnamed;

/**
 * Plain record holding an item's name, id and kind.
 */
public final class ItemData {
    public String name;
    public short id;
    public byte kind;
}
