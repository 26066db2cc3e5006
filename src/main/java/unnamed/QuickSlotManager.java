package unnamed;

/**
 * The action bar: the quick slots by page and key. The keys are the odd number keys 1, 3, 5, 7
 * and 9, so a page has five slots; QuickSlot's grid table (0-4 twice) gives two pages. Packer
 * saves the whole table to the record store "nqshQuickSlot".
 */
public final class QuickSlotManager {
    /** slots[page][key], key 0-4 for the number keys 1, 3, 5, 7, 9. */
    public static QuickSlot[][] slots = new QuickSlot[2][5];

    static {
        // Every page and key starts with its own QuickSlot object, never null, so readers can
        // index any slot without a null check.
        for (int page = 0; page < slots.length; page++) {
            for (int key = 0; key < slots[page].length; key++) {
                slots[page][key] = new QuickSlot();
            }
        }
    }
}
