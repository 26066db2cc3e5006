/*
 * Pairs a position with a kind byte; show draws the label for a kind as text in the world at given
 * coordinates.
 */
package unnamed;

public final class TextMarker {

    public int position;
    public byte kind;
    private int lastIndex;

    public static final String[] labels = {
        "", "KPAHGOLD", "KPAHGOLD", "KPAHGOLD", "KPAHGOLD"
    };

    public TextMarker(int position, byte kind) {
        this.lastIndex = -1;
        this.position = position;
        this.kind = kind;
    }

    public TextMarker() {
        this.lastIndex = -1;
    }

    public static void show(byte kind, int x, int y) {
        // Only positive kinds are shown; labels has entries for kinds 1 to 4.
        if (kind > 0) {
            GameCanvas.world.showText(labels[kind], 0, x, y, 1, -2);
        }
    }
}
