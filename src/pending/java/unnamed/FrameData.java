/*
 * Holds a frame's position, layer, parts, duration and flags; scale starts at 1 and alpha at 0.
 */
package unnamed;

public final class FrameData {
    public short x;
    public short y;
    public byte layer;
    public FramePart[] parts;
    public int duration;
    public byte flags;
    public byte scale;
    public byte alpha;

    public FrameData() {
        this.scale = 1;
        this.alpha = 0;
    }
}
