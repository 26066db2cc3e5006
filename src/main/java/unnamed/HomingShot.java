/*
 * Flies a projectile by delegating movement to a HomingMissile and copying its x and y each
 * update. When the missile reports done, the shot spawns impact effects and damage or miss text at
 * the target, marks the target as hit, may stun or hurt it, and sets finished. Every update also
 * adds trail effects by kind or advances an animation counter, and paint uses that counter to pick
 * the sprite row. init must run before update so the missile is launched with a target. Kinds of
 * 20 or more skip the index table and draw the shared shotImage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class HomingShot extends Entity {
	
	// textures
	public static javax.microedition.lcdui.Image shotImage;

	/**
	 * Owns the flight path; posX and posY are only copies of its x and y.
	 */
	private HomingMissile missile = new HomingMissile();
	
	/**
	 * Set equal to value in init; for kinds below 20 it is the number shown on impact, where
	 * 2000000 suppresses all damage text and 0 shows MISS.
	 */
	private int lastValue;
	
	private int kind;
	private byte hitType;
	private int value;
	private int posX;
	private int posY;
	
	// image stuff
	private static int[] imageIndexes = {
		-1, -1, -1,
		4, 3, 4,
		6, -1, 7,
		16, 19
	};
	
	// frame cycles
	private byte[][] frames = {
		{0, 0, 1, 1},
		{2, 2, 3, 3},
		{4, 4, 5, 5},
	};
	
	private byte animStep = 0;
	private int animFrame;
	private byte drawFrame;
	
	public final void setParam(int angle) {
		missile.setAngle(angle);
	}
	
	/**
	 * The travel direction comes from user.facing, so user must not be null.
	 */
	public final void init(int kind, int x, int y, int value, byte hitType, Actor user, Actor target) {
		missile.launch(kind, x, y, user.facing, target);
		this.kind = kind;
		this.hitType = hitType;
		this.value = value;
		this.lastValue = value;
	}
	
	public final void update() {
		missile.update();
		posX = missile.x;
		posY = missile.y;
		if (missile.done) {
			// Impact effects and text are placed relative to the target's position, not the shot's
			// final position.
			short x = missile.target.posX;
			short y = missile.target.posY;
			switch (this.kind) {
				case 0: {
					EffectList.addEffect(x, y - 10, 11);
				} break;
				case 1: {
					EffectList.addEffect(x, y - 10, 3);
					EffectList.addEffectBelow(x, y - 25, 11);
					EffectList.addEffect(x, y - 15, 11);
					EffectList.addEffect(x - 10, y - 20, 11);
					EffectList.addEffect(x + 10, y - 20, 11);
				} break;
				case 2: {
					EffectList.addEffect(x, y - 10, 5);
				} break;
				case 3: {
					EffectList.addEffect(x, y - 10, 7);
				} break;
				case 4: {
					EffectList.addEffectBelow(x, y - 25, 15);
					EffectList.addEffect(x, y - 15, 15);
					EffectList.addEffect(x - 10, y - 20, 15);
					EffectList.addEffect(x + 10, y - 20, 15);
				} break;
				case 7:
				case 5: {
					EffectList.addEffect(x, y - 10, 30);
				} break;
				case 8: {
					EffectList.addEffect(x, y - 10, 3);
					EffectList.addEffectBelow(x, y - 25, 11);
					EffectList.addEffect(x, y - 15, 9);
					EffectList.addEffect(x - 10, y - 20, 11);
					EffectList.addEffect(x + 10, y - 20, 9);
				} break;
				case 9: {
					EffectList.addEffect(x, y - 15, 50);
				} break;
			}
			// hitType 0 shows no label, and the length check keeps the labels lookup in bounds.
			if (this.hitType != 0 && this.hitType < TextMarker.labels.length) GameCanvas.world.showText(TextMarker.labels[this.hitType], 0, x, y - 25, 1, -2);
			if (this.lastValue != 2000000) {
				if (this.lastValue != 0) {
					// Kinds 20 and above print value instead of lastValue; the two start equal in
					// init.
					if (this.kind < 20) GameCanvas.world.showText("-" + this.lastValue, 0, x, y - 15, 1, -2);
					else GameCanvas.world.showText("-" + this.value, 0, x, y - 15, 1, -2);
				}
				else {
					// show miss textmarker.
					GameCanvas.world.showText("MISS", 0, x, y - 15, 1, -2);
				}
			}
			
			((Actor) missile.target).hitCountdown = 2;
			// Target kind 1 is cast to Enemy and kind 0 to MapCharacter; hitType 0 stuns and 2
			// hurts, each adding an overlay effect, while other hitTypes only set hitCountdown.
			if (missile.target.kind == 1) {
				if (this.hitType == 0) {
					((Enemy) missile.target).stun();
					EffectList.overlay.addElement(new MapEffect(x, y - 10, 11));
				}
				else if (this.hitType == 2) {
					((Enemy) missile.target).hurt();
					EffectList.overlay.addElement(new MapEffect(x, y - 10, 12));
				}
			}
			else if (missile.target.kind == 0) {
				if (this.hitType == 0) {
					((MapCharacter) missile.target).stun();
					EffectList.overlay.addElement(new MapEffect(x, y - 10, 11));
				}
				else if (this.hitType == 2) {
					((MapCharacter) missile.target).hurt();
					EffectList.overlay.addElement(new MapEffect(x, y - 10, 12));
				}
			}
			
			// The rest of update still runs after this, so the trail for this kind is added once
			// more on the impact frame.
			this.finished = true;
		}
		
		// effects while flying
		switch (kind) {
			case 0: {
				EffectList.addEffect(posX, posY, 1);
			} break;
			case 1: {
				EffectList.addEffect(posX, posY, 2);
			} break;
			case 2: {
				EffectList.addEffect(posX, posY, 4);
			} break;
			case 3: {
				EffectList.addEffect(posX, posY, 6);
				EffectList.addEffect(posX, posY, 7);
			} break;
			case 4: {
				EffectList.addEffect(posX, posY, 8);
			} break;
			// Kinds 5 and 7 fall through into case 8, which adds nothing, so kind 8 leaves no
			// trail.
			case 5:
			case 7:
				EffectList.addEffect(posX, posY, 29);
			case 8: {
			} break;
			case 9:
				EffectList.addEffectBelow(posX, posY + 25, 59);
				EffectList.overlay.addElement(new BouncingItem(posX, posY + 25));
				EffectList.overlay.addElement(new BouncingItem(posX, posY + 25));
				// Cycles 0 to 3 and picks kind 9's sprite row in paint.
				animStep++;
				if (animStep > 3) {
					animStep = 0;
				}
				break;
			case 10: {
				this.animFrame++;
				// Wraps animFrame over the row chosen by missile.frameRow, which must be 0 to 2;
				// row {0,0,1,1} yields drawFrame 0,0,1,1 repeating, so each frame holds for two
				// updates.
				if (this.animFrame > this.frames[missile.frameRow].length - 1) this.animFrame = 0;
				this.drawFrame = this.frames[missile.frameRow][this.animFrame];
			} break;
		}
	}
	
	public final void paint(Graphics g) {
		// avoid drawing image if not
		// available
		if (kind < 20) {
			// Kinds 0, 1, 2 and 7 map to -1 and draw nothing.
			if (imageIndexes[kind] == -1) return;
		} else {
			g.drawImage(shotImage, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
			return;
		}
		Image image = null;
		if ((image = Assets.getImage(imageIndexes[kind])) == null) return;
		// The source row offset is the frame height for the image index times a row number:
		// missile.frameRow for most kinds, drawFrame for kind 10, and animStep for kind 9, which
		// is drawn untransformed.
		if (kind != 10 && kind != 9) g.drawRegion(image, 0, missile.frameRow * SkillShot.frameSizes[1][imageIndexes[kind]], SkillShot.frameSizes[0][imageIndexes[kind]], SkillShot.frameSizes[1][imageIndexes[kind]], missile.transform, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
		else if (kind == 10) g.drawRegion(image, 0, this.drawFrame * SkillShot.frameSizes[1][imageIndexes[kind]], SkillShot.frameSizes[0][imageIndexes[kind]], SkillShot.frameSizes[1][imageIndexes[kind]], missile.transform, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
		else if (kind == 9) g.drawRegion(image, 0, this.animStep * SkillShot.frameSizes[1][imageIndexes[kind]], SkillShot.frameSizes[0][imageIndexes[kind]], SkillShot.frameSizes[1][imageIndexes[kind]], Sprite.TRANS_NONE, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
	}
	
}
