package unnamed;

/**
 * A source rectangle on a sprite or effect sheet, as read from
 * animation data: x, y, width and height, each an unsigned byte there.
 */
public final class ShortRect {
    public short x;
    public short y;
    public short width;
    public short height;

    /**
     * The casts keep the low 16 bits, so byte values 0..255 fit unchanged.
     */
    public ShortRect(int x, int y, int width, int height) {
        this.x = (short) x;
        this.y = (short) y;
        this.width = (short) width;
        this.height = (short) height;
    }
}
