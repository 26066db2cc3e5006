package unnamed;

/**
 * One animation sequence of effect or monster animation data:
 * for each step, the index of the frame (layer) to show.
 */
public final class FrameTable {
    /** Frame index per step. */
    public byte[] indices;

    /**
     * Keeps the array itself, so later changes to it show here.
     */
    public FrameTable(byte[] indices) {
        this.indices = indices;
    }
}
