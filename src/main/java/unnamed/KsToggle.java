package unnamed;

/**
 * The "KS" toggle the status lines show (StatusOverlay): its labels and the one in force, shaped
 * like the toggles' (Potion15kToggle.labels and state). Nothing in the client switches it, so
 * the first label shows.
 */
public final class KsToggle {
    public static int state = 0;
    /**
     * state indexes labels: 0 shows "OFF", 1 shows "ON".
     */
    public static String[] labels = new String[]{"OFF", "ON"};
}
