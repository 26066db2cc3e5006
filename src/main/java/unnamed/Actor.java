package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base for moving, animated actors: knockback and drift, timed overlays, speech bubbles and
 * per-actor sprite effects.
 */
public abstract class Actor extends MapObject {

	public int moveSpeed;
	public int delayTicks;
	public int hitPoints;
	public int pendingItems;
	public int hopOffset;
	public int hopVelocity;
	public int pushX;
	public int pushY;
	public int driftX;
	public int driftY;
	public short facing;
	public short jumpSpeed;
	public short fallSpeed;
	public short jumpHeight;
	public short liftOffset;
	public short shadowKind;
	public int velocityX;
	public int velocityY;
	public int gravity;
	public int moveMode;
	public byte slowFallState;
	public byte attackFrame;
	public byte hitStun;
	public byte iconId = -1;
	public Vector bubbles = new Vector();
	public boolean hidden = false;
	public Vector frontOverlays;
	public Vector backOverlays;
	private Vector timedEffects;
	public static Random random;
	public short decayTimeLeft;
	/** Hit points to show once the delayed-damage countdown hitCountdown runs out. */
	public int targetHp;
	/** Ticks until hitPoints takes the value of targetHp (a hit sets it to 2). */
	public int hitCountdown;
	/** Damage over time: seconds between ticks (0: off) and hit points lost per tick. */
	public int timerPeriod;
	public int decayAmount;
	/** Asks updateDamageOverTime to clear the damage-over-time state. */
	public boolean clearDecay;
	/** Timed effects drawn on the body (TimedEffect). */
	public Vector bodyEffects = new Vector();
	/** Status icon row (14 and up) and the buffed mark shown next to the name. */
	public byte statusId;
	public boolean buffed;
	/** Active buffs; any buff also shows the buffed mark. */
	public byte buffCount;
	/** Rank badge shown before the name (image rankId + 1000); -1 for none. */
	public short rankId = -1;

	public Actor() {
		this.frontOverlays = new Vector();
		this.backOverlays = new Vector();
		this.timedEffects = new Vector();
		this.decayTimeLeft = 36;
	}

	public void setBaseSpeed(int speed) {
		this.moveSpeed = speed;
		this.delayTicks = 20;
	}

	/**
	 * Overlays are keyed by id. A duplicate with mode 1 restarts the existing one's timer; mode 0
	 * adds only when the id is new; other modes never add.
	 */
	public final void addOverlay(Overlay overlay, int mode) {
		int i;
		for(i = 0; i < this.frontOverlays.size(); ++i) {
			if(((Overlay)this.frontOverlays.elementAt(i)).id == overlay.id) {
				if(mode == 1) {
					((Overlay)this.frontOverlays.elementAt(i)).timer = 0L;
				}

				return;
			}
		}

		if(mode == 0) {
			this.frontOverlays.addElement(overlay);
		}

	}

	public final void setHitPoints(int value) {
		this.hitPoints = value;
	}

	/**
	 * Updates every overlay in both lists and drops the expired ones.
	 */
	public final void updateOverlays() {
		int i;
		Overlay overlay;
		if(this.frontOverlays != null) {
			for(i = 0; i < this.frontOverlays.size(); ++i) {
				(overlay = (Overlay)this.frontOverlays.elementAt(i)).update();
				if(overlay.isExpired()) {
					this.frontOverlays.removeElementAt(i);
				}
			}
		}

		if(this.backOverlays != null) {
			for(i = 0; i < this.backOverlays.size(); ++i) {
				(overlay = (Overlay)this.backOverlays.elementAt(i)).update();
				if(overlay.isExpired()) {
					this.backOverlays.removeElementAt(i);
				}
			}
		}

	}

	public void onOffset(int offsetX, int offsetY) {
	}

	/**
	 * When clearDecay is set, resets all decay state and reports the offset from (5, 5), doubled and
	 * then halved until it fits in [-10, 10]. Example: posX 20, posY 5 gives 30, 0, then 15, 0,
	 * then 7, 0.
	 */
	public void updateDamageOverTime() {
		if(this.clearDecay) {
			this.hitPoints = 0;
			this.clearDecay = false;
			this.timerPeriod = 0;
			super.lastDecayTime = 0L;
			this.decayTimeLeft = 36;
			this.decayAmount = 0;
			int offsetX = this.posX - 5 << 1;
			int offsetY = this.posY - 5 << 1;

			// halve the offset until both parts are within [-10, 10]
			for(; offsetX > 10 || offsetY > 10 || offsetX < -10 || offsetY < -10; offsetY >>= 1) {
				offsetX >>= 1;
			}

			this.onOffset(offsetX, offsetY);
		} else if((System.currentTimeMillis() - super.lastDecayTime >= this.timerPeriod * 1000) & this.timerPeriod > 0) {
			this.hitPoints -= this.decayAmount;
			this.decayTimeLeft = (short)(this.decayTimeLeft - this.timerPeriod);
			super.lastDecayTime = System.currentTimeMillis();
			if(this.decayTimeLeft == 0) {
				this.timerPeriod = 0;
				this.decayTimeLeft = 36;
			}

			// Decay never takes hitPoints below 1; reaching 0 or less clamps to 1 and ends the
			// decay.
			if(this.hitPoints <= 0) {
				this.hitPoints = 1;
				this.decayAmount = 0;
				this.timerPeriod = 0;
				this.decayTimeLeft = 36;
			}
		}

	}

	public final void updateEffects() {
		if(this.bubbles.size() > 0) {
			for(int i = 0; i < this.bubbles.size(); ++i) {
				((MapEffect)this.bubbles.elementAt(i)).update();
			}
		}

	}

	public void update() {
		this.updateEffects();
		this.tickTimedEffects();
		// A negative hopOffset climbs back toward 0 by an increasing step. Example: -3 with step
		// -3 goes -6, -8, -9, -9, -8, -6, -3, 0.
		if(this.hopOffset < 0) {
			this.hopOffset += this.hopVelocity;
			this.hopVelocity++;
			if(this.hopOffset > 0) {
				this.hopOffset = 0;
			}
		}

		// pushX and pushY are added as drift and then shrink by one toward zero each tick;
		// once both are zero, the drift halves each tick until it is 0.
		this.driftX += this.pushX;
		this.driftY += this.pushY;
		if(this.pushX > 0) {
			--this.pushX;
		}

		if(this.pushX < 0) {
			++this.pushX;
		}

		if(this.pushY > 0) {
			--this.pushY;
		}

		if(this.pushY < 0) {
			++this.pushY;
		}

		if(this.pushX == 0 && this.pushY == 0) {
			if(this.driftX > 1) {
				this.driftX >>= 1;
			} else {
				this.driftX = 0;
			}

			if(this.driftY > 1) {
				this.driftY >>= 1;
			} else {
				this.driftY = 0;
			}
		}

		// Base update runs last, after this actor's own timers have advanced.
		super.update();
	}

	public void draw(Graphics graphics) {
		this.paintEffects(graphics);
	}

	public final void paintEffects(Graphics graphics) {
		if(this.bubbles.size() > 0) {
			for(int i = 0; i < this.bubbles.size(); ++i) {
				((MapEffect)this.bubbles.elementAt(i)).paint(graphics);
			}
		}

	}

	/** Flinch on a hit (hit type 0): a hop, the hit frame showing while hopOffset runs. */
	public void stun() {
		this.hopOffset = -3;
		this.hopVelocity = -5;
	}

	/**
	 * Sets up a bounce away from other: the doubled position difference is halved until both parts
	 * fit in [-4, 4].
	 */
	public void bounceFrom(MapObject other) {
		this.hopOffset = -3;
		this.hopVelocity = -3;
		this.pushX = (short)(this.posX - other.posX << 1);
		this.pushY = (short)(this.posY - other.posY << 1);

		for(; this.pushX > 4 || this.pushY > 4 || this.pushX < -4 || this.pushY < -4; this.pushY >>= 1) {
			this.pushX >>= 1;
		}

	}

	/**
	 * True only if no overlay in either list has blocking set to 1 and neither stunned nor hidden
	 * is set.
	 */
	public final boolean isUnblocked() {
		int i;
		if(this.frontOverlays != null) {
			for(i = 0; i < this.frontOverlays.size(); ++i) {
				if(((Overlay)this.frontOverlays.elementAt(i)).blocking == 1) {
					return false;
				}
			}
		}

		if(this.backOverlays != null) {
			for(i = 0; i < this.backOverlays.size(); ++i) {
				if(((Overlay)this.backOverlays.elementAt(i)).blocking == 1) {
					return false;
				}
			}
		}

		if(!this.hidden && !super.stunned) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * On removal the index and count both step back, so the element that shifts into this slot is
	 * not skipped.
	 */
	public final void tickTimedEffects() {
		int count;
		if((count = this.timedEffects.size()) > 0) {
			for(int i = 0; i < count; ++i) {
				EffectAnimation effect;
				if((effect = (EffectAnimation)this.timedEffects.elementAt(i)) != null) {
					effect.advance();
					if(effect.finished) {
						this.timedEffects.removeElement(effect);
						--count;
						--i;
					}
				}
			}
		}

	}

	/**
	 * Draws the current layer's secondary frame entries; the Back variant draws the all list.
	 */
	public final void drawTimedEffectsFront(Graphics graphics, int x, int y, boolean withOffset) {
		int count;
		if((count = this.timedEffects.size()) > 0) {
			for(int i = 0; i < count; ++i) {
				EffectAnimation effect;
				if((effect = (EffectAnimation)this.timedEffects.elementAt(i)) != null) {
					int drawY = y + (withOffset ? effect.speed : (byte)0);
					if(effect.currentLayer < effect.layers.size()) {
						FrameLayer group = (FrameLayer)effect.layers.elementAt(effect.currentLayer);

						try {
							Vector entries = group.secondary;

							for(int j = 0; j < entries.size(); ++j) {
								FrameEntry entry = (FrameEntry)entries.elementAt(j);
								ShortRect rect = effect.rects[entry.frame];
								Slot slot;
								if((slot = Painter.getSlot((short)effect.spriteId)) != null && slot.image != null) {
									short offsetX = entry.posX;
									int width = rect.width;
									int height = rect.height;
									short srcX = rect.x;
									short srcY = rect.y;
									int imageWidth = slot.image.getWidth();
									int imageHeight = slot.image.getHeight();
									// A source origin past the image edge falls back to 0. Width
									// and height are then cut to end at the image edge, e.g. x 90,
									// width 20 on a 100-wide image draws 10.
									if(srcX > imageWidth) {
										srcX = 0;
									}

									if(srcY > imageHeight) {
										srcY = 0;
									}

									if(srcX + width > imageWidth) {
										width -= srcX + width - imageWidth;
									}

									if(srcY + height > imageHeight) {
										height -= srcY + height - imageHeight;
									}

									// flip 1 becomes transform 2, a horizontal mirror.
									graphics.drawRegion(slot.image, srcX, srcY, width, height, entry.level == 1?2:0, x + offsetX, drawY + entry.posY, 0);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	public final void drawTimedEffectsBack(Graphics graphics, int x, int y, boolean withOffset) {
		int count;
		if((count = this.timedEffects.size()) > 0) {
			for(int i = 0; i < count; ++i) {
				EffectAnimation effect;
				if((effect = (EffectAnimation)this.timedEffects.elementAt(i)) != null) {
					int drawY = y + (withOffset ? effect.speed : (byte)0);
					if(effect.currentLayer < effect.layers.size()) {
						FrameLayer group = (FrameLayer)effect.layers.elementAt(effect.currentLayer);

						try {
							Vector entries = group.all;

							for(int j = 0; j < entries.size(); ++j) {
								FrameEntry entry = (FrameEntry)entries.elementAt(j);
								ShortRect rect = effect.rects[entry.frame];
								Slot slot;
								if((slot = Painter.getSlot((short)effect.spriteId)) != null && slot.image != null) {
									short offsetX = entry.posX;
									int width = rect.width;
									int height = rect.height;
									short srcX = rect.x;
									short srcY = rect.y;
									int imageWidth = slot.image.getWidth();
									int imageHeight = slot.image.getHeight();
									if(srcX > imageWidth) {
										srcX = 0;
									}

									if(srcY > imageHeight) {
										srcY = 0;
									}

									if(srcX + width > imageWidth) {
										width -= srcX + width - imageWidth;
									}

									if(srcY + height > imageHeight) {
										height -= srcY + height - imageHeight;
									}

									graphics.drawRegion(slot.image, srcX, srcY, width, height, entry.level == 1?2:0, x + offsetX, drawY + entry.posY, 0);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	/**
	 * An effect with the same id only has its end time extended; the first three flags are unused
	 * here.
	 */
	public final void addTimedEffect(int id, long endTime, boolean unusedFlag1, boolean looping, boolean unusedFlag2, byte loopSeconds, byte speed) {
		int count;
		if((count = this.timedEffects.size()) > 0) {
			for(int i = 0; i < count; ++i) {
				EffectAnimation existing;
				if((existing = (EffectAnimation)this.timedEffects.elementAt(i)) != null && existing.spriteId == id) {
					existing.endTime = endTime;
					return;
				}
			}
		}

		EffectAnimation effect = new EffectAnimation(id, endTime, looping, speed);
		effect.loopSeconds = loopSeconds;
		this.timedEffects.addElement(effect);
	}

	public final void addTimedEffect(int id, long endTime) {
		int count;
		if((count = this.timedEffects.size()) > 0) {
			for(int i = 0; i < count; ++i) {
				EffectAnimation existing;
				if((existing = (EffectAnimation)this.timedEffects.elementAt(i)) != null && existing.spriteId == id) {
					existing.endTime = endTime;
					return;
				}
			}
		}

		EffectAnimation effect = new EffectAnimation(id, endTime);
		this.timedEffects.addElement(effect);
	}

	/**
	 * Returns false as soon as any effect is looping.
	 */
	public final boolean noneLooping() {
		for(int i = 0; i < this.timedEffects.size(); ++i) {
			EffectAnimation effect;
			if((effect = (EffectAnimation)this.timedEffects.elementAt(i)) != null && effect.looping) {
				return false;
			}
		}

		return true;
	}

	public final void setSlowFall() {
		this.hopOffset = -4;
		this.hopVelocity = -4;
	}

	/** Called when a fall leaves no hit points; an actor that reacts to it overrides this. */
	public void onHit() {
	}

	/** Reaction to a hit of type 2: a smaller hop, and onHit once no hit points are left. */
	public final void hurt() {
		this.hopOffset = -2;
		this.hopVelocity = -2;
		if(this.hitPoints <= 0) {
			this.onHit();
		}

	}

	public byte getType() {
		return 0;
	}

	public final byte getState() {
		return super.stateFlag;
	}

	public final short getShadowKind() {
		return this.shadowKind;
	}

	public final short getFacing() {
		return this.facing;
	}

	static {
		random = new Random(System.currentTimeMillis());
	}

	/** The most hit points the actor has; a monster respawns with them. */
	public int maxHitPoints;

	/**
	 * Damage: on a target, the amount its pending hit shows as "-N" (0 and 2000000 show no
	 * number); on a caster, the amount its current skill deals.
	 */
	public int damage;

	/**
	 * The hit the server announced lands now (the attack's impact): on the next update hit points
	 * take the value of targetHp, as when the countdown hitCountdown of a hit runs out.
	 */
	public final void applyDamage() {
		this.hitCountdown = 1;
	}
}
