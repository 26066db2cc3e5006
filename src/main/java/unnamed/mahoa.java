package unnamed;

/**
 * Hidden labels: decode hands its argument back unchanged.
 */
public final class mahoa {
    /**
     * Returns its argument itself, so null in gives null out.
     */
    public static String decode(String text) {
        return text;
    }
}
