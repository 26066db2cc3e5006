package unnamed;

import java.util.Vector;

/**
 * Static tables of the consumables and of what the local character carries. They are filled from
 * the server's replies (the consumable table with the game data, the bag contents with the
 * character's data) and read by the item, quick-slot and bag code; all are empty until then.
 */
public final class ItemTables {
    /** The consumable kinds by consumable index (Item.consumableIndex, QuickSlot.consumableIndex). */
    public static Consumable[] consumables = new Consumable[0];
    /** The bag's stacks (ItemSlot), found by id or code with ItemSlot.findById/findByCode. */
    public static Vector bagSlots = new Vector();
    /**
     * Further carried entries as Identifier objects whose code is an item code (the codes the
     * bag stacks use); MapCharacter counts the special ones.
     */
    public static Vector identifiers = new Vector();
    /** Other carried entries that take room in the bag (MapCharacter.countItems). */
    public static Vector extras = new Vector();

    /**
     * The storage box's stacks (ItemSlot, reply 24); the upgrade screen lists them after the bag's
     * and marks them ItemSlot.inBox.
     */
    public static Vector boxSlots = new Vector();
}
