/*
 * Frame record built either from a position and frame number or from raw bytes; the fields the
 * chosen constructor skips keep their defaults.
 */
package unnamed;

public final class FrameEntry {

    public short posX;
    public short posY;
    public byte frame;
    public byte level;
    public byte state;
    public byte[] data;

    public FrameEntry(short x, short y, byte frame) {
        this.frame = frame;
        this.posX = x;
        this.posY = y;
    }

    public FrameEntry(byte[] data) {
        this.data = data;
    }
}
