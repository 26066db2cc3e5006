package unnamed;

/**
 * One cell of the line table ElementTable.grid: the name shown for a line (an item's lineIndex).
 */
public final class LineEntry {
    /**
     * Starts as an empty string rather than null until a name is set.
     */
    public String name = "";
}
