/*
 * Plain data holder: a kind byte and a min/max bounding rectangle in shorts.
 */
package unnamed;

public final class ItemBounds {
	public byte kind;

	public short minX;

	public short minY;

	public short maxX;

	public short maxY;
}
