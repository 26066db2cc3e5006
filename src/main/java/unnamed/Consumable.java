package unnamed;

/**
 * One consumable kind (potions and the like), by consumable index: ItemTables.consumables[i] is the
 * kind that Item.consumableIndex and QuickSlot.consumableIndex name, and the local character's count of it
 * is MapCharacter.consumableCounts[i]. Its shop data (price, effect) is Assets.shopItems[i]. The table
 * is filled with the game data the server sends.
 */
public final class Consumable {
    /** Name shown in the item description. */
    public String name = "";
    /** Name of the stat a use raises (shown as "Tăng <effect> <title>"). */
    public String title = "";
    /** Icon id (Assets.drawIcon; Painter.drawImage takes it offset by 5500). */
    public short iconId;
    /** Milliseconds after a use before the next one; the quick slot shows the wait as an overlay. */
    public int cooldown;
}
