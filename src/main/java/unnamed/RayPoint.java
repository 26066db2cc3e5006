package unnamed;

/**
 * Start and end of one ray. Integer division truncates, so the target lands at most 100 units out;
 * done starts false.
 */
final class RayPoint {
	public RayPoint(int originX, int originY, int angle)
	{
		this.x = originX;
		this.y = originY;
		// The target lies 100 units out along the angle, with sin/cos divided by 1024.
		this.targetX = originX + MathUtil.sin(angle) * 100 / 1024;
		this.targetY = originY + MathUtil.cos(angle) * 100 / 1024;
	}

	int x;
	int y;
	int targetX;
	int targetY;
	boolean done;
}
