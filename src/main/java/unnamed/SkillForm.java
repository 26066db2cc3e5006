package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A form a character takes on (MapCharacter.skillForm): while the form's animation is known
 * (table[id] set) the character is drawn as the form instead of its equipment, turned and
 * animated by the character's facing and state.
 *
 * A form's animation is laid out like a character's effect body: 7 frames per facing, down at
 * frame 0, up at 7 and the side at 14 (facing right mirrors the side frames). Standing it holds
 * frame 0 and blinks to frame 1; walking it cycles frames 2 to 4.
 */
public final class SkillForm {

	/** Frames per facing in a form's animation. */
	private static final int FRAMES_PER_FACING = 7;
	/** Standing: frame per tick. */
	private static final byte[] IDLE_FRAMES = { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1 };
	/** Walking: frame per tick. */
	private static final byte[] WALK_FRAMES = { 2, 2, 2, 3, 3, 4, 4, 4 };

	/** The animation of each form by id, set when its data arrives; null while it is unknown. */
	public static EffectAnimation[] table = new EffectAnimation[256];

	/** The form's id (index in table). */
	public int id;
	/** The wearer's state: 1 walking, anything else standing. */
	public byte kind;
	/** The wearer's facing: 0 down, 1 up, 2 left, 3 right. */
	public short direction;
	/** Ticks into the current frame sequence. */
	private int tick;

	public SkillForm(int id) {
		this.id = id;
	}

	/** One game tick of the form's animation. */
	public void update() {
		++this.tick;
		// Wraps at the length of the current state's sequence. After idle (12 ticks) turns to walk
		// (8), a tick of 10 resets to 0 on the next update.
		if (this.tick >= (this.kind == 1 ? WALK_FRAMES.length : IDLE_FRAMES.length)) {
			this.tick = 0;
		}
	}

	/** Draws the form with its base point at (x, y); nothing while its animation is unknown. */
	public void draw(Graphics g, int x, int y) {
		EffectAnimation form;
		if (this.id < 0 || this.id >= table.length || (form = table[this.id]) == null) {
			return;
		}
		byte[] sequence = this.kind == 1 ? WALK_FRAMES : IDLE_FRAMES;
		// The modulo covers a tick left from the other state's longer sequence: tick 10 read while
		// walking gives WALK_FRAMES[2].
		int frame = sequence[this.tick % sequence.length];
		if (this.direction == 1) {
			frame += FRAMES_PER_FACING;
		} else if (this.direction >= 2) {
			frame += FRAMES_PER_FACING * 2;
		}
		// Only facing right passes flag 2, which mirrors the shared side frames.
		int flip = this.direction == 3 ? 2 : 0;
		form.drawLayer(g, x, y, frame, flip);
		form.drawSequenceOverlay(g, x, y, frame, flip);
	}
}
