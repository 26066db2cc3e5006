/*
 * Holds one movement step: x and y offsets plus a delay, default 0.
 */
package unnamed;

public final class MoveStep {
    public short dx;
    public short dy;
    public short delay = 0;
}
