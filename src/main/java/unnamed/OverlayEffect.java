package unnamed;

/**
 * An effect sheet that loops at one spot for as long as its owner keeps it: a character's aura
 * (MapCharacter.overlay, moved onto the character every draw while hasAura holds) and its chat
 * bubble (MapCharacter.chatBubble, until it is cleared). Unlike a plain MapEffect it never
 * finishes on its own.
 */
public class OverlayEffect extends MapEffect {

	/** Updates the current frame has been held for. */
	private int heldFor;

	/** Effect sheet {@code type} looping at (x, y). */
	public OverlayEffect(int x, int y, int type) {
		super(x, y, type);
	}

	/** Moves to the next frame every style + 1 updates and starts over after the last one. */
	public void update() {
		// style is the hold count: a style of 2 shows each frame for 3 updates, and a style of 0
		// advances every update.
		if (this.heldFor < this.style) {
			++this.heldFor;
			return;
		}
		this.heldFor = 0;
		++this.frameIndex;
		// Wrapping by this sheet's frame count keeps frameIndex a valid index into frames[type].
		if (this.frameIndex >= MapEffect.frames[this.type].length) {
			this.frameIndex = 0;
		}
	}
}
