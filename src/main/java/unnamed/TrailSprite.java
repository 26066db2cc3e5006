/*
 * Moves a three-frame sprite from a start point to a target along precomputed waypoints. Update
 * waits out a 10-tick delay, then advances one waypoint per tick. At the end it snaps the last
 * waypoint to the exact target and sets finished.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TrailSprite extends MapEffect {
	private int targetX;
	private int targetY = 0;
	private int index = 0;
	private int[] xs;
	private int[] ys;
	private byte frame;
	private int dx;
	private int dy;
	private int delay;

	// Constructor
	public TrailSprite(int x, int y, int targetX, int targetY) {
		this.x = x;
		this.y = y;
		this.targetX = targetX;
		this.targetY = targetY;
		this.dx = this.targetX - this.x;
		this.dy = this.targetY - this.y;
		MathUtil.angle(this.dx, this.dy); // result is discarded
		// Manhattan distance over 20, at least 2: for example, (0,0) to (100,60) gives 160 / 20 =
		// 8 waypoints, and waypoint 1 is at (100/8, 60/8) = (12, 7).
		int steps = (Math.abs(this.dx) + Math.abs(this.dy)) / 20;
		if (steps < 2) {
			steps = 2;
		}
		this.xs = new int[steps];
		this.ys = new int[steps];
		for (int i = 0; i < steps; ++i) {
			// Multiplying before dividing keeps rounding from adding up; the last waypoint stops
			// short of the target until update replaces it.
			this.xs[i] = this.x + i * this.dx / steps;
			this.ys[i] = this.y + i * this.dy / steps;
		}
		this.delay = 10;
	}

	// Render the beam effect
	public final void paint(Graphics g) {
		if (Assets.getImage(10) != null) {
			g.drawRegion(Assets.getImage(10), 0, this.frame * SkillShot.frameSizes[1][10], SkillShot.frameSizes[0][10], SkillShot.frameSizes[1][10], 0, this.xs[this.index], this.ys[this.index], 3);
		}
	}

	// Update logic - sequentially move and animate
	public final void update() {
		if (this.delay >= 0) {
			--this.delay;
		}
		++this.frame;
		if (this.frame >= 3) {
			this.frame = 0;
		}
		if (this.delay < 0) {
			if (this.index < this.xs.length) {
				++this.index;
			}
			if (this.index >= this.xs.length) {
				this.index = this.xs.length - 1;
				this.xs[this.index] = this.targetX;
				this.ys[this.index] = this.targetY;
				this.finished = true;
			}
		}
	}
}
