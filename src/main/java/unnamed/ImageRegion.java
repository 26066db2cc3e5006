package unnamed;

/**
 * One region of an animation template's image: its id, the source x and y, width and height.
 */
public final class ImageRegion extends Object {
    /**
     * Height is a byte, unlike width, so it only holds -128..127.
     */
    public byte id;
    public byte height;
    public short width;
    public short x;
    public short y;
}
