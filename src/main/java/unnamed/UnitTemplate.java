package unnamed;

import java.util.Hashtable;

/**
 * Item template: what every item with one template id shares (name, type, price, icon, the
 * equipment part it puts on the character, ...). Assets.getTemplate(id) returns it from the table
 * that the template loader fills. Also owns the table of item stat definitions (StatInfo).
 */
public final class UnitTemplate {
    /**
     * Item stat definitions by stat id, keyed by the id as a decimal String; values are StatInfo.
     * Filled when the stat data is loaded, empty until then.
     */
    public static Hashtable statInfos = new Hashtable();

    /** Id of this template on the server, sent back when items of this template are listed. */
    public short serverId;
    /**
     * Starts as an empty string, so concatenations such as StoreQuantityAction's name + " x" +
     * count work before a template is loaded.
     */
    public String name = "";
    /**
     * Item type: 0-2 armour pieces, 3-7 weapons, 8 rings, 13 not equipment, 14-18 the five
     * accessory kinds, 19 the accessory part shown on the character, BOX a box.
     */
    public byte type;
    /** The type of a box: the item menu opens it ("Mở", op -76). */
    public static final byte BOX = 20;
    /** Group code the shops and the pet food lists filter on. */
    public short code;
    /** Price in xu; for timed templates (duration > 0) in the other currency. */
    public int price;
    /** Image id of the icon (Painter). */
    public short icon;
    /** Equipment slot, or -1 when the item is not worn (then no level requirement is shown). */
    public byte slot = -1;
    /** Lifetime in minutes of items of this template; 0 means not timed. */
    public int duration;
    /** Line (class) the item is restricted to, or -1 for any. */
    public byte restriction = -1;
    /** Per-template bonuses: 0 attack %, 1 defence %, 2 HP, 3 MP; 9 is 1 for items that cannot be sold. */
    public byte[] bonuses = new byte[10];
    /** Level sent for a pet of this template when the player has none chosen. */
    public byte defaultLevel;
    /** Sprite part id the item puts on the character (weapon, helm, armour, ...). */
    public short partId = -1;
    /** Variant of the weapon part (the character's slotIndex). */
    public byte partVariant;
    /** Weight; the equipment score adds a tenth of it per item. */
    public short weight;
    /**
     * Stat rows: stats[row] holds the ten stats (Item.statNames order) of an item of this template
     * for row = the item's gemIndex (Assets.computeStats). Loaded with the template.
     */
    public short[][] stats = new short[0][];
    /** Consumable kind (ItemTables.consumables) an item of this template is, or -1 for none. */
    public byte consumable = -1;
}
