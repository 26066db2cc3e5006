package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A map effect: by itself a one-shot animation of
 * effect sheet {@code type} played at (x, y), as made by {@code new MapEffect(x, y, id)} and
 * EffectList.addEffect; it is also the base of the moving effects (projectiles, particles, rising
 * texts, timed body effects) that EffectList and the actors update and paint every frame and drop
 * once {@code finished} is set.
 *
 * Effect sheet {@code id} is the image Assets.getImage(id). Its frames sit in one column, each
 * widths[id] wide and heights[id] tall, and frames[id] lists the order they play in. The tables
 * are filled from the sheet itself the first time it is available: frames are square (as tall as
 * the sheet is wide) when the sheet height is a whole number of widths, otherwise the sheet is a
 * single frame.
 */
public class MapEffect extends Sprite {
    /** Effect sheet ids run 0..127 (the server sends them as bytes). */
    private static final int SHEET_COUNT = 128;
    /** Frame order of a sheet that is not loaded yet: its first frame only. */
    private static final byte[] SINGLE_FRAME = new byte[] {0};

    /** Frame width of each effect sheet; 0 while the sheet has not been measured. */
    public static short[] widths = new short[SHEET_COUNT];
    /** Frame height of each effect sheet. */
    public static short[] heights = new short[SHEET_COUNT];
    /** Frame order of each effect sheet: frames[id][i] is the frame shown at step i. */
    public static byte[][] frames = new byte[SHEET_COUNT][];

    /** Position on the map; the frame is centred on it. */
    public int x;
    public int y;
    /** Effect sheet id (for subclasses: their own kind). */
    public int type;
    /** Current step in frames[type]. */
    public int frameIndex;
    /** How many extra updates each frame stays on screen: 0 shows a new frame every update. */
    public byte style;
    /** Updates the current frame has been held for. */
    private int heldFor;

    /**
     * For subclasses, which set their own fields.
     */
    public MapEffect() {
    }

    /** The effect sheet {@code type} played once at (x, y). */
    public MapEffect(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
        measure(type);
    }

    /**
     * Fills widths, heights and frames for sheet {@code id} from its image; while the image is not
     * available the sheet counts as one frame and is measured again on a later call.
     */
    static void measure(int id) {
        // A nonzero width means the sheet is already measured, so the tables are not filled again.
        if (widths[id] != 0) {
            return;
        }
        Image image = Assets.getImage(id);
        if (image == null) {
            // Sets the one-frame placeholder only when the sheet has no frame order yet.
            if (frames[id] == null) {
                frames[id] = SINGLE_FRAME;
            }
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        // A 32x128 sheet gives four 32-pixel frames. A 32x40 sheet, or any sheet shorter than it
        // is wide, is a single frame.
        int frameHeight = height >= width && height % width == 0 ? width : height;
        int count = height / frameHeight;
        byte[] order = new byte[count];
        for (int i = 0; i < count; ++i) {
            order[i] = (byte) i;
        }
        // widths is written last because it is the "measured" mark. When it becomes nonzero,
        // heights and frames are already set.
        heights[id] = (short) frameHeight;
        frames[id] = order;
        widths[id] = (short) width;
    }

    /** Moves to the next frame every style + 1 updates; after the last frame it is finished. */
    public void update() {
        measure(this.type);
        // With style 2, each frame stays for 3 updates.
        if (this.heldFor < this.style) {
            ++this.heldFor;
            return;
        }
        this.heldFor = 0;
        ++this.frameIndex;
        // The effect stays on its last step once finished, so paint keeps a valid index.
        if (this.frameIndex >= frames[this.type].length) {
            this.frameIndex = frames[this.type].length - 1;
            this.finished = true;
        }
    }

    /** Draws the current frame centred on (x, y); nothing while the sheet is not loaded. */
    public void paint(Graphics g) {
        measure(this.type);
        Image image;
        if (widths[this.type] == 0 || (image = Assets.getImage(this.type)) == null) {
            return;
        }
        byte[] order = frames[this.type];
        // The step is clamped to the last one, so a frame order that is shorter than frameIndex
        // never reads past its end.
        int frame = order[this.frameIndex < order.length ? this.frameIndex : order.length - 1];
        // Frame f starts f frame heights down the single column.
        g.drawRegion(image, 0, frame * heights[this.type], widths[this.type], heights[this.type], 0,
                this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
    }

    /** Set by a few effects when they start (Sparkle sets 2); nothing in the client reads it. */
    public int movable;

    /**
     * -1 (the default) for an effect that ends by itself, when its frames or its flight have
     * played out; a Spark may be given another value. The upgrade screens (CraftScreen) start
     * their result slide when an effect with -1 ends.
     */
    public int timeLeft = -1;
}
