/*
 * Base skill behaviour with no-op hooks for subclasses, plus static routines called each tick with
 * a sprite's current animTick. Each play routine maps animTick to attackFrame and selectedFrame in
 * stages and spawns effects at offsets taken from facing-indexed tables. At its final tick a
 * routine clears stateFlag, animTick and selectedFrame to end the animation. playCast wraps
 * playHit and, on tick 13, applies the hit to the target: it adds effects, stuns or hurts an enemy
 * target, and shows damage or label text.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public abstract class SkillBehavior {

	public static int[] SHOT_COUNTS = { 3, 3, 3, 3, 4, 4, 5, 6, 7, 8, 8 };
	/**
	 * These offset tables are indexed by facing, so facing must be 0..3.
	 */
	protected static final byte DX_TABLE[] = {-2, 2, 20, -20};
	protected static final byte DY_TABLE[] = {-30, -30, -30, -30};
	protected static final byte DX_ALT[] = {-2, 2, -8, 8};
	protected static final byte DY_ALT[] = {-10, -30, -10, -10};
	private static byte DX_WAVE[] = {-2, 2, -14, 14};
	private static byte DY_WAVE[] = {-2, -28, -10, -10};
	/**
	 * Spin offsets used by playHit, also indexed by facing.
	 */
	private static byte DX_SPIN[] = {-10, 10, 10, -10};
	private static byte DY_SPIN[] = {-30, -26, -30, -30};
	/**
	 * Eight points around a circle; playRingCast only indexes them with frame < 8.
	 */
	private static byte[] CIRCLE_X;
	private static byte[] CIRCLE_Y;
	
	static {
		CIRCLE_X = new byte[] {-30, -15, 0, 15, 30, 15, 0, -15};
		CIRCLE_Y = new byte[] {0, 13, 20, 13, 0, -13, -20, -13};
	}

	public SkillBehavior() {
	}

	/**
	 * Without a target, returns the animation to idle with selectedFrame -1; attackFrame becomes 4
	 * either way.
	 */
	public void stepFrame(MapCharacter sprite) {
		if (sprite.target == null) {
			sprite.stateFlag = 0;
			sprite.animTick = 0;
			sprite.selectedFrame = -1;
		}
		sprite.attackFrame = 4;
	}

	/**
	 * No-op hooks; subclasses override the ones they use.
	 */
	public void update(Enemy enemy) {
	}

	public void setTargets(Vector targets) {
	}

	public void onSprites(Vector v) {
	}

	/**
	 * Defaults to a single hit.
	 */
	public int getHitCount() {
		return 1;
	}

	public void setLevel(int level) {
	}

	/**
	 * Checks run from the last stage down, so the first match wins. Tick 20 ends the animation;
	 * ticks 16-19 show frame 7, 14-15 frame 6, 12-13 frame 5, and every other tick frame 4 with
	 * effects.
	 */
	public static void playHit(MapCharacter sprite, int value) {
		if (sprite.animTick == 20) {
			sprite.stateFlag = 0;
			sprite.animTick = 0;
			sprite.selectedFrame = 0; 
			return;
		}
		if (sprite.animTick == 17 || sprite.animTick == 16 || sprite.animTick == 18 || sprite.animTick == 19) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 7;
			return;
		}
		if (sprite.animTick == 15 || sprite.animTick == 14) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 6;
			return;
		}
		if (sprite.animTick == 13 || sprite.animTick == 12) {
			sprite.attackFrame = 4;
			sprite.selectedFrame = 5;
			return;
		}
		sprite.attackFrame = 4;
		sprite.selectedFrame = 4;
		// For ticks 0-5, three effects sit 20 - animTick px from the sprite, so 20 px at tick 0
		// and 15 px at tick 5. Value 1 adds a world flash and four matching effects around the
		// target, so the target has to be set.
		if (sprite.animTick < 6) {
			EffectList.addEffectBelow(sprite.posX - (20 - sprite.animTick), sprite.posY - 4, 4);
			EffectList.addEffectBelow(sprite.posX + (20 - sprite.animTick), sprite.posY - 4, 4);
			EffectList.addEffectBelow(sprite.posX, (sprite.posY - 4) + (20 - sprite.animTick), 4);
			if (value == 1) {

				GameCanvas.world.flashTimer = 20;

				EffectList.addEffectBelow(sprite.target.posX - (20 - sprite.animTick), sprite.target.posY - 4, 4);
				EffectList.addEffectBelow(sprite.target.posX + (20 - sprite.animTick), sprite.target.posY - 4, 4);
				EffectList.addEffectBelow(sprite.target.posX, (sprite.target.posY - 4) - (20 - sprite.animTick), 4);
				EffectList.addEffectBelow(sprite.target.posX, (sprite.target.posY - 4) + (20 - sprite.animTick), 4);
			}
		}
		// Reached on ticks 0-11, so a spin effect appears at ticks 0, 3, 6 and 9.
		if (sprite.animTick % 3 == 0) {
			EffectList.addEffect(sprite.posX + DX_SPIN[sprite.facing], sprite.posY + DY_SPIN[sprite.facing], 11);
		}
	}

	/**
	 * Tick 13 falls in playHit's frame-5 stage, and the hit is resolved once on that tick.
	 */
	public static void playCast(MapCharacter sprite, boolean jitter, int multiplier, int value) {
		playHit(sprite, value);
		if (sprite.animTick == 13) {
			Random random = new Random(System.currentTimeMillis());
			int offsetX = 0;
			int offsetY = 0;
			if (jitter) {
				// random.nextInt() % 20 lies in -19..19; the same value goes to both axes, and the
				// check below keeps only one of them.
				offsetY = offsetX = random.nextInt() % 20;
			}
			// Facing 0 or 1 jitters vertically only; other facings jitter horizontally only. With
			// jitter false there is none.
			if (sprite.facing != 0 && sprite.facing != 1 || !jitter) {
				offsetX = 0;
			} else {
				offsetY = 0;
			}
			// An enemy target (kind 1) is stunned on hit type 0 or hurt on type 2, each with its
			// own effect; every non-null target gets hitCountdown 2.
			if (sprite.target != null) {
				if (sprite.target.kind == 1) {
					if (sprite.castHitType == 0) {
						EffectList.addEffect(sprite.target.posX + offsetX, (sprite.target.posY - 10) + offsetY, 11);
						((Enemy) sprite.target).stun();
					} else if (sprite.castHitType == 2) {
						EffectList.addEffect(sprite.target.posX + offsetX, (sprite.target.posY - 10) + offsetY, 12);
						((Enemy) sprite.target).hurt();
					}
				}
				sprite.target.hitCountdown = 2;
			}
			// Value 0 adds three effects 25-35 px above the target.
			if (value == 0) {
				EffectList.addEffectBelow((sprite.target.posX - 10) + offsetX, (sprite.target.posY - 25) + offsetY, 14);
				EffectList.addEffectBelow((sprite.target.posX + 10) + offsetX, (sprite.target.posY - 25) + offsetY, 14);
				EffectList.addEffectBelow((sprite.target.posX + 0) + offsetX, ((sprite.target.posY - 25) - 10) + offsetY, 14);
			}
			// Damage text shows castDamage divided by multiplier, so 300 with multiplier 3 shows
			// -100; 0 and 2000000 show nothing.
			if (sprite.castDamage != 0 && sprite.castDamage != 2000000) {
				GameCanvas.world.showText((new StringBuffer()).append("-").append(sprite.castDamage / multiplier).toString(), 0, sprite.target.posX, sprite.target.posY - 15, -1, -2);
			}
			// Non-zero hit types that index into TextMarker.labels also show their label.
			if (sprite.castHitType != 0 && sprite.castHitType < TextMarker.labels.length) {
				GameCanvas.world.showText(TextMarker.labels[sprite.castHitType], 0, sprite.target.posX, sprite.target.posY - 15, 2, -2);
			}
		}
	}

	/**
	 * Ends at tick 15. Ticks 13-14 show frame 7, 11-12 frame 6 and 9-10 frame 5. Other ticks hold
	 * frame 4 and emit effects: one at the facing offset every fifth tick, and every seventh tick
	 * four that close in from 30 px, so tick 7 places them 23 px away.
	 */
	public static void playWaveCast(MapCharacter sprite) {
		if (sprite.animTick == 15) {
			sprite.stateFlag = 0;
			sprite.animTick = 0;
			sprite.selectedFrame = 0;
			return;
		}
		if (sprite.animTick == 14 || sprite.animTick == 13) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 7;
			return;
		}
		if (sprite.animTick == 12 || sprite.animTick == 11) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 6;
			return;
		}
		if (sprite.animTick == 10 || sprite.animTick == 9) {
			sprite.attackFrame = 4;
			sprite.selectedFrame = 5;
			return;
		}
		if (sprite.animTick % 5 == 0) {
			EffectList.addEffect(sprite.posX + DX_WAVE[sprite.facing], sprite.posY + DY_WAVE[sprite.facing], 16);
		}
		if (sprite.animTick % 7 == 0) {
			EffectList.addEffectBelow((sprite.posX + DX_WAVE[sprite.facing] + 30) - sprite.animTick, sprite.posY + DY_WAVE[sprite.facing], 17);
			EffectList.addEffectBelow((sprite.posX + DX_WAVE[sprite.facing] - 30) + sprite.animTick, sprite.posY + DY_WAVE[sprite.facing], 17);
			EffectList.addEffectBelow(sprite.posX + DX_WAVE[sprite.facing], (sprite.posY + DY_WAVE[sprite.facing] + 30) - sprite.animTick, 17);
			EffectList.addEffectBelow(sprite.posX + DX_WAVE[sprite.facing], (sprite.posY + DY_WAVE[sprite.facing] - 30) + sprite.animTick, 17);
		}
		sprite.attackFrame = 4;
		sprite.selectedFrame = 4;
	}

	/**
	 * Ends at tick 16, and ticks 10-15 step through frames 5 to 7. Each of ticks 0-7 puts one
	 * effect at the matching circle point, using addEffect for 0-3 and addEffectBelow for 4-7.
	 * Ticks 8-9 hold frame 4 with no effect.
	 */
	public static void playRingCast(MapCharacter sprite) {
		if (sprite.animTick == 16) {
			sprite.stateFlag = 0;
			sprite.animTick = 0;
			sprite.selectedFrame = 0;
			return;
		}
		if (sprite.animTick >= 14 && sprite.animTick < 16) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 7;
			return;
		}
		if (sprite.animTick == 13 || sprite.animTick == 12) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 6;
			return;
		}
		if (sprite.animTick == 11 || sprite.animTick == 10) {
			sprite.attackFrame = 4;
			sprite.selectedFrame = 5;
			return;
		}
		if (sprite.animTick < 4) {
			EffectList.addEffect(sprite.posX + CIRCLE_X[sprite.animTick], (sprite.posY - 10) + CIRCLE_Y[sprite.animTick], 15);
		} else if (sprite.animTick < 8) {
			EffectList.addEffectBelow(sprite.posX + CIRCLE_X[sprite.animTick], (sprite.posY - 10) + CIRCLE_Y[sprite.animTick], 15);
		}
		sprite.attackFrame = 4;
		sprite.selectedFrame = 4;
	}

	/**
	 * Eight ticks with no effects: frame 4 for ticks 0-1, 5 for 2-3, 6 for 4-5 and 7 for 6-7,
	 * ending at 8.
	 */
	public static void playShortCast(MapCharacter sprite) {
		if (sprite.animTick == 8) {
			sprite.stateFlag = 0;
			sprite.animTick = 0;
			sprite.selectedFrame = 0;
			return;
		}
		if (sprite.animTick >= 6 && sprite.animTick < 8) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 7;
			return;
		}
		if (sprite.animTick == 5 || sprite.animTick == 4) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 6;
			return;
		}
		if (sprite.animTick == 3 || sprite.animTick == 2) {
			sprite.attackFrame = 4;
			sprite.selectedFrame = 5;
			return;
		} else {
			sprite.attackFrame = 4;
			sprite.selectedFrame = 4;
			return;
		}
	}

	/**
	 * Same stage mapping as playShortCast, written as exact tick pairs.
	 */
	public static void playShortHit(MapCharacter sprite) {
		if (sprite.animTick == 8) {
			sprite.stateFlag = 0;
			sprite.animTick = 0;
			sprite.selectedFrame = 0;
			return;
		}
		if (sprite.animTick == 7 || sprite.animTick == 6) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 7;
			return;
		}
		if (sprite.animTick == 5 || sprite.animTick == 4) {
			sprite.attackFrame = 5;
			sprite.selectedFrame = 6;
			return;
		}
		if (sprite.animTick == 3 || sprite.animTick == 2) {
			sprite.attackFrame = 4;
			sprite.selectedFrame = 5;
			return;
		} else {
			sprite.attackFrame = 4;
			sprite.selectedFrame = 4;
			return;
		}
	}

}
