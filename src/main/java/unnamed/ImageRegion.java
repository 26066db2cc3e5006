package unnamed;

/**
 * Plain record of frame header fields, with no behavior of its own.
 */
public final class ImageRegion extends Object {
    public byte type;
    public byte subType;
    public short width;
    public short lengthY;
    public short rowStride;
}
