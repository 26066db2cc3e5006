package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A timed status effect on an actor (a burn, a freeze, a poison...): effect sheet {@code id}
 * (MapEffect's sheets) looped at the actor's feet until {@code duration} updates have passed.
 *
 * Actors hold overlays in Actor.frontOverlays (drawn over the body) and Actor.backOverlays
 * (drawn under it); Actor.addOverlay keys them by id and restarts one by setting its timer back
 * to 0. While an overlay with {@code blocking} 1 lasts, its actor cannot move
 * (Actor.isUnblocked, MapCharacter.setTarget). {@code amount} is the damage the effect deals: a
 * character floats it as "-amount" when the overlay runs out, unless it is 2000000000 or more.
 */
public class Overlay {

	/** Effect sheet id; also the key under which an actor holds at most one overlay. */
	public int id;
	/** 1: the actor cannot move while this lasts. */
	public byte blocking;
	/** Damage dealt by the effect, shown when it runs out (2000000000 and up: not shown). */
	public int amount;
	/** Updates since the effect (re)started. */
	public long timer;
	/** Updates the effect lasts. */
	public long duration;

	public Overlay(int id, int blocking, long duration, int amount) {
		this.id = id;
		this.blocking = (byte) blocking;
		this.duration = duration;
		this.amount = amount;
	}

	/** One game tick: the effect ages by one update. */
	public void update() {
		// timer is a long, so it does not wrap in any realistic run.
		++this.timer;
	}

	public boolean isExpired() {
		// A duration of 0 or less is expired from the start.
		return this.timer >= this.duration;
	}

	/**
	 * Draws the current frame of the looping sheet with its bottom centre on the actor's position
	 * (x, y); nothing while the sheet is not loaded.
	 */
	public void draw(Graphics g, int x, int y) {
		// measure runs first so that widths holds this sheet's size. A width of 0 means the sheet
		// is not ready.
		MapEffect.measure(this.id);
		Image image;
		if (MapEffect.widths[this.id] == 0 || (image = Assets.getImage(this.id)) == null) {
			return;
		}
		byte[] order = MapEffect.frames[this.id];
		// timer modulo the list length loops the frame order. With 4 entries and timer 9, entry 1
		// is used.
		int frame = order[(int) (this.timer % order.length)];
		g.drawRegion(image, 0, frame * MapEffect.heights[this.id], MapEffect.widths[this.id],
				MapEffect.heights[this.id], 0, x, y, Graphics.HCENTER | Graphics.BOTTOM);
	}
}
