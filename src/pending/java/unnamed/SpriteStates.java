package unnamed;

import java.util.Random;
import java.util.Vector;

public abstract class SpriteStates {

	/**
	 * Offset tables below are indexed by dir, which must be 0..3.
	 */
	public static int[] FRAME_LENGTHS = { 3, 3, 3, 3, 4, 4, 5, 6, 7, 8, 8 };
	protected static final byte DX_BASE[] = {-2, 2, 20, -20};
	protected static final byte DY_TABLE[] = {-30, -30, -30, -30};
	protected static final byte DX_ALT[] = {-2, 2, -8, 8};
	protected static final byte DY_ALT[] = {-10, -30, -10, -10};
	private static byte DX_WAVE[] = {-2, 2, -14, 14};
	private static byte DY_WAVE[] = {-2, -28, -10, -10};
	private static byte DX_SPIN[] = {-10, 10, 10, -10};
	private static byte DY_SPIN[] = {-30, -26, -30, -30};
	/**
	 * Eight points around a circle; stepFrameB only indexes them with frame < 8.
	 */
	private static byte[] SHAKE_X;
	private static byte[] SHAKE_Y;
	
	static {
		SHAKE_X = new byte[] {-30, -15, 0, 15, 30, 15, 0, -15};
		SHAKE_Y = new byte[] {0, 13, 20, 13, 0, -13, -20, -13};
	}

	public SpriteStates() {
	}

	/**
	 * Without a target the sprite goes back to its idle state.
	 */
	public void stepFrame(MapCharacter sprite) {
		if (sprite.target == null) {
			((Actor2) sprite).stateFlag = 0;
			sprite.frame = 0;
			sprite.duration = -1;
		}
		sprite.layer = 4;
	}

	public void update(Enemy mapCharacter) {
	}

	public void setSprites(Vector v) {
	}

	public void onSprites(Vector v) {
	}

	public int getPriority() {
		return 1;
	}

	public void tick(int i) {
	}

	/**
	 * Frame driven: frame 20 ends the state and returns to idle. Frames 12..19 set longer
	 * durations, and frames 18..19 draw on layer 5. Earlier frames spawn sparks that converge as
	 * frame grows (offset 20 - frame).
	 */
	public static void playHit(MapCharacter sprite, int value) {
		if (sprite.frame == 20) {
			((Actor2) sprite).stateFlag = 0;
			sprite.frame = 0;
			sprite.duration = 0; 
			return;
		}
		if (sprite.frame == 17 || sprite.frame == 16 || sprite.frame == 18 || sprite.frame == 19) {
			sprite.layer = 5;
			sprite.duration = 7;
			return;
		}
		if (sprite.frame == 15 || sprite.frame == 14) {
			sprite.layer = 5;
			sprite.duration = 6;
			return;
		}
		if (sprite.frame == 13 || sprite.frame == 12) {
			sprite.layer = 4;
			sprite.duration = 5;
			return;
		}
		sprite.layer = 4;
		sprite.duration = 4;
		if (sprite.frame < 6) {
			EffectList.addOverlayEffect(sprite.posX - (20 - sprite.frame), sprite.posY - 4, 4);
			EffectList.addOverlayEffect(sprite.posX + (20 - sprite.frame), sprite.posY - 4, 4);
			EffectList.addOverlayEffect(sprite.posX, (sprite.posY - 4) + (20 - sprite.frame), 4);
			// value 1 also flashes the HUD and marks the target with four sparks.
			if (value == 1) {

				GameCanvas.hud.flashTimer = 20;

				EffectList.addOverlayEffect(((Actor2) sprite.target).posX - (20 - sprite.frame), ((Actor2) sprite.target).posY - 4, 4);
				EffectList.addOverlayEffect(((Actor2) sprite.target).posX + (20 - sprite.frame), ((Actor2) sprite.target).posY - 4, 4);
				EffectList.addOverlayEffect(((Actor2) sprite.target).posX, (((Actor2) sprite.target).posY - 4) - (20 - sprite.frame), 4);
				EffectList.addOverlayEffect(((Actor2) sprite.target).posX, (((Actor2) sprite.target).posY - 4) + (20 - sprite.frame), 4);
			}
		}
		if (sprite.frame % 3 == 0) {
			EffectList.addEffect(sprite.posX + DX_SPIN[sprite.dir], sprite.posY + DY_SPIN[sprite.dir], 11);
		}
	}

	/**
	 * Runs the hit animation, then on frame 13 applies the impact to the target once.
	 */
	public static void playCast(MapCharacter sprite, boolean flag, int multiplier, int value) {
		playHit(sprite, value);
		if (sprite.frame == 13) {
			Random random = new Random(System.currentTimeMillis());
			int offsetX = 0;
			int offsetY = 0;
			if (flag) {
				// Java's % keeps the sign, so the jitter is in -19..19.
				offsetY = offsetX = random.nextInt() % 20;
			}
			// Facing 0 or 1 jitters vertically only; other facings jitter horizontally only. With
			// flag false there is no jitter.
			if (sprite.dir != 0 && sprite.dir != 1 || !flag) {
				offsetX = 0;
			} else {
				offsetY = 0;
			}
			if (sprite.target != null) {
				if (((Actor2) sprite.target).weaponItem == 1) {
					if (sprite.phase == 0) {
						EffectList.addEffect(((Actor2) sprite.target).posX + offsetX, (((Actor2) sprite.target).posY - 10) + offsetY, 11);
						((Enemy) sprite.target).stun();
					} else if (sprite.phase == 2) {
						EffectList.addEffect(((Actor2) sprite.target).posX + offsetX, (((Actor2) sprite.target).posY - 10) + offsetY, 12);
						((Enemy) sprite.target).cast();
					}
				}
				((Actor) sprite.target).movable = 2;
			}
			if (value == 0) {
				EffectList.addOverlayEffect((((Actor2) sprite.target).posX - 10) + offsetX, (((Actor2) sprite.target).posY - 25) + offsetY, 14);
				EffectList.addOverlayEffect((((Actor2) sprite.target).posX + 10) + offsetX, (((Actor2) sprite.target).posY - 25) + offsetY, 14);
				EffectList.addOverlayEffect((((Actor2) sprite.target).posX + 0) + offsetX, ((((Actor2) sprite.target).posY - 25) - 10) + offsetY, 14);
			}
			// 0 and 2000000 produce no damage number; the shown value is divided by multiplier.
			if (sprite.damage != 0 && sprite.damage != 2000000) {
				GameCanvas.hud.drawFloatingText((new StringBuffer()).append("-").append(sprite.damage / multiplier).toString(), 0, ((Actor2) sprite.target).posX, ((Actor2) sprite.target).posY - 15, -1, -2);
			}
			// The bounds check keeps phases with no label from indexing past the array.
			if (sprite.phase != 0 && sprite.phase < TextMarker.labels.length) {
				GameCanvas.hud.drawFloatingText(TextMarker.labels[sprite.phase], 0, ((Actor2) sprite.target).posX, ((Actor2) sprite.target).posY - 15, 2, -2);
			}
		}
	}

	/**
	 * Frame 15 ends the state. Frames 9..14 only set timing. Earlier frames add periodic sparks
	 * closing in from 30 px.
	 */
	public static void stepFrameA(MapCharacter sprite) {
		if (sprite.frame == 15) {
			((Actor2) sprite).stateFlag = 0;
			sprite.frame = 0;
			sprite.duration = 0;
			return;
		}
		if (sprite.frame == 14 || sprite.frame == 13) {
			sprite.layer = 5;
			sprite.duration = 7;
			return;
		}
		if (sprite.frame == 12 || sprite.frame == 11) {
			sprite.layer = 5;
			sprite.duration = 6;
			return;
		}
		if (sprite.frame == 10 || sprite.frame == 9) {
			sprite.layer = 4;
			sprite.duration = 5;
			return;
		}
		if (sprite.frame % 5 == 0) {
			EffectList.addEffect(sprite.posX + DX_WAVE[sprite.dir], sprite.posY + DY_WAVE[sprite.dir], 16);
		}
		if (sprite.frame % 7 == 0) {
			EffectList.addOverlayEffect((sprite.posX + DX_WAVE[sprite.dir] + 30) - sprite.frame, sprite.posY + DY_WAVE[sprite.dir], 17);
			EffectList.addOverlayEffect((sprite.posX + DX_WAVE[sprite.dir] - 30) + sprite.frame, sprite.posY + DY_WAVE[sprite.dir], 17);
			EffectList.addOverlayEffect(sprite.posX + DX_WAVE[sprite.dir], (sprite.posY + DY_WAVE[sprite.dir] + 30) - sprite.frame, 17);
			EffectList.addOverlayEffect(sprite.posX + DX_WAVE[sprite.dir], (sprite.posY + DY_WAVE[sprite.dir] - 30) + sprite.frame, 17);
		}
		sprite.layer = 4;
		sprite.duration = 4;
	}

	/**
	 * Frame 16 ends. Frames 0..3 use the effect layer, 4..7 use the overlay, and 8..9 draw
	 * nothing.
	 */
	public static void stepFrameB(MapCharacter sprite) {
		if (sprite.frame == 16) {
			((Actor2) sprite).stateFlag = 0;
			sprite.frame = 0;
			sprite.duration = 0;
			return;
		}
		if (sprite.frame >= 14 && sprite.frame < 16) {
			sprite.layer = 5;
			sprite.duration = 7;
			return;
		}
		if (sprite.frame == 13 || sprite.frame == 12) {
			sprite.layer = 5;
			sprite.duration = 6;
			return;
		}
		if (sprite.frame == 11 || sprite.frame == 10) {
			sprite.layer = 4;
			sprite.duration = 5;
			return;
		}
		if (sprite.frame < 4) {
			EffectList.addEffect(sprite.posX + SHAKE_X[sprite.frame], (sprite.posY - 10) + SHAKE_Y[sprite.frame], 15);
		} else if (sprite.frame < 8) {
			EffectList.addOverlayEffect(sprite.posX + SHAKE_X[sprite.frame], (sprite.posY - 10) + SHAKE_Y[sprite.frame], 15);
		}
		sprite.layer = 4;
		sprite.duration = 4;
	}

	/**
	 * Timing only: frame 8 ends, and later frames hold longer, on layer 5 from frame 4.
	 */
	public static void stepFrameC(MapCharacter sprite) {
		if (sprite.frame == 8) {
			((Actor2) sprite).stateFlag = 0;
			sprite.frame = 0;
			sprite.duration = 0;
			return;
		}
		if (sprite.frame >= 6 && sprite.frame < 8) {
			sprite.layer = 5;
			sprite.duration = 7;
			return;
		}
		if (sprite.frame == 5 || sprite.frame == 4) {
			sprite.layer = 5;
			sprite.duration = 6;
			return;
		}
		if (sprite.frame == 3 || sprite.frame == 2) {
			sprite.layer = 4;
			sprite.duration = 5;
			return;
		} else {
			sprite.layer = 4;
			sprite.duration = 4;
			return;
		}
	}

	public static void stepFrameD(MapCharacter sprite) {
		if (sprite.frame == 8) {
			((Actor2) sprite).stateFlag = 0;
			sprite.frame = 0;
			sprite.duration = 0;
			return;
		}
		if (sprite.frame == 7 || sprite.frame == 6) {
			sprite.layer = 5;
			sprite.duration = 7;
			return;
		}
		if (sprite.frame == 5 || sprite.frame == 4) {
			sprite.layer = 5;
			sprite.duration = 6;
			return;
		}
		if (sprite.frame == 3 || sprite.frame == 2) {
			sprite.layer = 4;
			sprite.duration = 5;
			return;
		} else {
			sprite.layer = 4;
			sprite.duration = 4;
			return;
		}
	}

}
