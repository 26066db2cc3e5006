/*
 * Map effect that advances its animation every other frame tick and marks itself finished once a
 * wall-clock expiry set by setDuration passes.
 */
package unnamed;

public final class TimedEffect extends MapEffect {
	private int durationSec;
	public long expireTime;

	public TimedEffect(int type, int x, int y) {
		super(type, x, y);
		this.durationSec = -1;
		this.expireTime = 0L;
	}

	public final void setDuration(int seconds) {
		this.durationSec = seconds;
		this.expireTime = System.currentTimeMillis() + (long) (this.durationSec * 1000);
		// A zero or negative duration finishes the effect at once.
		if (this.durationSec <= 0) {
			super.finished = true;
		}

	}

	public final boolean isSpecialType() {
		return super.type == 20 || super.type == 22 || super.type == 23 || super.type == 24 || super.type == 25 || super.type == 27;
	}

	public final void update() {
		if (GameCanvas.frameTick % 2 == 0) {
			super.frameIndex = (super.frameIndex + 1) % MapEffect.frames[super.type].length;
		}

		// Without a setDuration call, expireTime stays 0 from the constructor, so the first update
		// already finishes the effect.
		if (System.currentTimeMillis() > this.expireTime) {
			super.finished = true;
		}

	}

	public final void setPosition(int x, int y) {
		// The coordinates are stored in x and y.
		this.x = x;
		this.y = y;
	}
}
