package unnamed;

/**
 * Cache of images by id, loaded on demand.
 */
public final class Painter {

    /** The image slots asked for so far, by image id. */
    private static java.util.Hashtable slots = new java.util.Hashtable();

    /**
     * The slot of image {@code id}, made empty on first use; its image is null until the image
     * arrives and is stored in it. Each call stamps the slot's time with the time of use.
     */
    public static Slot getSlot(short id) {
        // Short keys compare by value, so each id maps to exactly one slot.
        Short key = new Short(id);
        Slot slot = (Slot) slots.get(key);
        // Never returns null; the first call for an id creates an empty slot.
        if (slot == null) {
            slot = new Slot();
            slot.id = id;
            slots.put(key, slot);
        }
        // Stamped on every call, draws included, so time records the last use.
        slot.time = System.currentTimeMillis();
        return slot;
    }

    /** Draws image {@code id} at (x, y) by anchor; nothing while the image has not arrived. */
    public static void drawImage(javax.microedition.lcdui.Graphics g, short id, int x, int y, int anchor) {
        Slot slot = getSlot(id);
        // A missing image draws nothing, but the slot is still created and stamped.
        if (slot.image != null) {
            g.drawImage(slot.image, x, y, anchor);
        }
    }

    /** Draws image {@code id} centred on (x, y), as item icons in their cells. */
    public static void drawImage(javax.microedition.lcdui.Graphics g, short id, int x, int y) {
        drawImage(g, id, x, y, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.VCENTER);
    }

    /** The skill icons of the action bar, one cell per skill (QuickSlot); null until loaded. */
    public static SpriteFrame skillIcons;

    /** The mount sheets (Image), by mount kind (MapCharacter.weaponKind2); null until loaded. */
    public static java.util.Vector images;
}
