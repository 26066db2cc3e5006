package unnamed;

/**
 * One point of a drawn path: a node of a chain-lightning tree (TreeGrower, built from the
 * targets by TargetTracker) or a dot of the radar trail (RadarSweep). TreeGrower links each node
 * to the one before it on its branch by index (parent) and marks the ends of branches; both count
 * the node's updates in age to pick its animation frame or to drop it when it is old.
 */
public final class TreeNode {
    /** Position in pixels. */
    public int x;
    public int y;
    /** Index of the node before this one on its branch; -1 for a root. */
    public byte parent;
    /** TreeGrower's mark: -1 while a target is not reached yet (and on branch tips), 0 after. */
    public byte mark;
    /** Updates the node has lived through (RadarSweep drops it at 20; TreeGrower cycles 0..11). */
    public int age;

    /**
     * parent and mark stay 0 here; 0 is a valid index, not the root value -1.
     */
    public TreeNode(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public TreeNode(int x, int y, int parent) {
        this.x = x;
        this.y = y;
        // Stored as a byte, so indexes above 127 wrap; for example, 130 becomes -126.
        this.parent = (byte) parent;
    }
}
