package unnamed;

import javax.microedition.lcdui.Graphics;

final class ProjectileSprite extends MapEffect {
	private ImageHolder sheet;
	private int startY;
	private int startX;
	private int angle;
	private byte frame;
	private byte speed;
	private boolean landed;

	// Constructor
	public ProjectileSprite(ImageHolder sheet, int startX, int startY) {
		this.angle = 0;
		this.frame = 0;
		this.speed = 10;
		this.sheet = sheet;
		// The landing point is 10 pixels above the given y, and the spawn offsets use the adjusted
		// value.
		startY -= 10;
		this.startX = startX;
		this.startY = startY;

		this.x = startX + 50; // spawn to the right of the target
		this.y = startY - 150; // spawn above the target

		this.speed = (byte)(5 + Assets.randomInt(10));
		// y is negated, so the angle is measured with y pointing up, matching the negated sin in
		// update.
		this.angle = MathUtil.angle(startX - this.x, -(startY - this.y));
	}

	// Update movement and state
	public final void update() {
		if (!this.landed) {
			// The products are shifted right by 10, i.e. divided by 1024 and floored.
			int dx = this.speed * MathUtil.cos(this.angle) >> 10;
			int dy = -(this.speed * MathUtil.sin(this.angle)) >> 10;

			this.speed += 2; // increase speed over time

			this.x += dx;
			this.y += dy;

			int distance = MathUtil.distance(this.x, this.y, this.startX, this.startY);
			// The 20-pixel radius allows for overshoot, since each step grows as speed rises by 2.
			if (distance <= 20) {
				// Landing reached
				this.y = this.startY;
				this.frame = 4;
				this.landed = true;
				// On landing the sprite moves from the overlay list to the effects list, then
				// advances frames 4..11 before removal.
				EffectList.effects.addElement(this);
				EffectList.overlay.removeElement(this);
			}
		} else {
			// After landing
			this.frame += 1;
			if (this.frame >= 12) {
				EffectList.effects.removeElement(this);
			}
		}
	}

	// Render the current frame
	public final void paint(Graphics g) {
		int frameX = 0; // x offset in spritesheet, always 0
		// In flight frame stays 0 (row 0); landed frames 4..11 give rows 1..3 of 15 pixels.
		int step = this.frame / 3;
		int clipHeight = 15;
		int clipWidth = 13;
		int transform = 0; // no transform

		int spriteY = 15 * step;
		g.drawRegion(this.sheet.image, frameX, spriteY, clipWidth, clipHeight, transform, this.x, this.y, 3);
	}
}
