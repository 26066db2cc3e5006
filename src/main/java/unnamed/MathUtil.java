package unnamed;

/**
 * Fixed-point trigonometry (x1024) on whole degrees, angles and distances.
 */
public final class MathUtil {
    /** sin of each whole degree 0..359, times 1024. */
    private static final int[] SIN = new int[360];
    /** tan of each whole degree 0..45, times 1024. */
    private static final int[] TAN = new int[46];

    static {
        for (int i = 0; i < 360; ++i) {
            // Rounded to the nearest whole value: sin 30 gives 512 and sin 90 gives 1024.
            SIN[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * 1024.0 + 0.5);
        }
        for (int i = 0; i < 46; ++i) {
            // tan 45 gives 1024, the top of the ratios atanOfRatio takes.
            TAN[i] = (int) Math.floor(Math.tan(Math.toRadians(i)) * 1024.0 + 0.5);
        }
    }

    /** The angle brought into 0..359. */
    public static int normalizeAngle(int degrees) {
        // Java's % keeps the sign, so -30 becomes -30 here and then 330.
        degrees %= 360;
        return degrees < 0 ? degrees + 360 : degrees;
    }

    /** sin(degrees) times 1024. */
    public static int sin(int degrees) {
        return SIN[normalizeAngle(degrees)];
    }

    /** cos(degrees) times 1024. */
    public static int cos(int degrees) {
        // cos d is sin(d + 90).
        return SIN[normalizeAngle(degrees + 90)];
    }

    /**
     * The direction of the vector (dx, dy) in whole degrees 0..359, counted from +x toward +y, so
     * that cos gives its x part and sin its y part; callers pass -dy for screen coordinates to get
     * 90 for straight up. (0, 0) gives 0.
     */
    public static int angle(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return 0;
        }
        int ax = abs(dx);
        int ay = abs(dy);
        // Divides the smaller part by the larger, so the ratio stays within 0..1024 and the 0..45
        // table is enough. The long keeps the shift from overflowing. Example: (173, 100) gives
        // 591, which is 30; (100, 173) gives 90 - 30 = 60.
        int a = ay <= ax ? atanOfRatio((int) (((long) ay << 10) / ax)) : 90 - atanOfRatio((int) (((long) ax << 10) / ay));
        // Folds the first-octant angle into its quadrant: (-1, 0) gives 180 and (0, -5) gives 270.
        if (dx >= 0) {
            return dy >= 0 ? a : normalizeAngle(360 - a);
        }
        return dy >= 0 ? 180 - a : 180 + a;
    }

    /** The whole degree 0..45 whose tan (times 1024) is nearest to ratio (0..1024). */
    private static int atanOfRatio(int ratio) {
        int d = 0;
        // Finds the last degree whose tan does not pass the ratio, then the next step picks
        // whichever neighbour is nearer.
        while (d < 45 && TAN[d + 1] <= ratio) {
            ++d;
        }
        if (d < 45 && ratio - TAN[d] > TAN[d + 1] - ratio) {
            ++d;
        }
        return d;
    }

    /** Straight-line distance between two points, rounded down. */
    public static int distance(int x1, int y1, int x2, int y2) {
        // long keeps the squares from overflowing for far-apart points.
        long dx = x2 - x1;
        long dy = y2 - y1;
        return (int) Math.sqrt((double) (dx * dx + dy * dy));
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    /** The tile (16 pixels) a pixel coordinate falls in. */
    public static int toTiles(int pixels) {
        // An arithmetic shift, so negative pixels round down: -1 falls in tile -1.
        return pixels >> 4;
    }
}
