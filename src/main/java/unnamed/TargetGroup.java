/*
 * Holds one target actor with three effect lists, an order value and a hit count.
 */
package unnamed;

import java.util.Vector;

public final class TargetGroup {
	public Actor target;
	public Vector effects = new Vector();
	public Vector pending = new Vector();
	public Vector queued = new Vector();
	public int order;
	public int hitCount;
}
