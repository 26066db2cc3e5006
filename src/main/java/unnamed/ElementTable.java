package unnamed;

/**
 * The line table: grid[line][currentIndex] is the entry an item of that line (Item.lineIndex)
 * shows as "Dòng" / "Dành cho" in its description. Filled with the game data the server sends;
 * empty until then.
 */
public final class ElementTable {
    /** Entries by line, then by column; currentIndex picks the column in use. */
    public static LineEntry[][] grid = new LineEntry[0][];
    /**
     * One column index shared by all lines; it starts at 0, the first column.
     */
    public static int currentIndex;
}
