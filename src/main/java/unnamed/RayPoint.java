package unnamed;

final class RayPoint {
	public RayPoint(int originX, int originY, int pointA)
	{
		this.originX = originX;
		this.originY = originY;
		// The target lies 100 units out along pointA, with sin/cos divided by 1024.
		this.targetX = originX + MathUtil.sin(pointA) * 100 / 1024;
		this.targetY = originY + MathUtil.cos(pointA) * 100 / 1024;
	}

	int originX;
	int originY;
	int targetX;
	int targetY;
	boolean done;
}
