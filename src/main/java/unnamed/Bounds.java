/*
 * Four public rectangle edges, with no ordering rule enforced between them.
 */
package unnamed;

public class Bounds {
	public int left;
	public int top;
	public int right;
	public int bottom;
}
