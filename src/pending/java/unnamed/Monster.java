/*
 * Drives one enemy on the map. update runs once per tick: it advances the frame counter, fetches
 * or loads the type data on demand, applies delayed damage, then acts on the state held in target
 * (0 wandering wait, 2/6/7 moving, 3 attacking, 4 finishing one animation, 5 removal, 8 waiting to
 * respawn). startAttack hands in the victim list that state 3 consumes, and moveTo sets a
 * destination. paint draws the animation set chosen by vFacing at frame index length, with
 * floating texts around it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Monster extends Enemy {
	/**
	 * One AnimationSet per facing row. paint indexes it by vFacing, while update times frames with
	 * element 0 only.
	 */
	private Vector animations;
	/**
	 * The Vector passed to startAttack is stored as is. State 3 removes victims as they are struck
	 * and returns to 0 once the list is empty on the last frame.
	 */
	private Vector targets;
	private short type;
	private byte vFacing;
	private byte hFacing;
	/**
	 * offsetX3 and offsetY2 are indexed by facing 0 to 3, and spreadX and spreadY by shot number
	 * in loops that stop below 8. Together they give the start point of each spread shot.
	 */
	private byte[] offsetX3;
	private byte[] offsetY2;
	private byte[] spreadX;
	private byte[] spreadY;
	/**
	 * Set by startAttack. It selects how state 3 delivers damage.
	 */
	private byte attackMode;
	/**
	 * spawnDelay (default -1) and slot2 are only used when friendly monsters pass them to
	 * Canvas.launch in state 3.
	 */
	private short spawnDelay;
	private byte slot2;
	/**
	 * When set, state 3 skips the hostile attack code and launches every listed actor instead.
	 */
	private boolean friendly;

	public Monster(int typeId) {
		this.animations = new Vector();
		this.targets = new Vector();
		this.vFacing = 0;
		this.hFacing = 0;
		this.offsetX3 = new byte[]{-2, 2, -8, 8};
		this.offsetY2 = new byte[]{-10, -30, -10, -10};
		this.spreadX = new byte[]{0, 20, 20, 0, 0, 20, 20, 20, 20};
		this.spreadY = new byte[]{0, 0, 0, 20, 20, 20, 20, 20, 20};
		this.spawnDelay = -1;
		this.slot2 = 0;
		this.friendly = false;
		this.exploding = false;
		// Starts in state 0 with a random facing, waiting a delay from Assets.randomRange(10, 20)
		// ticks before its first wander.
		this.facing = (byte) Actor.random.nextInt(4);
		this.nextAction = Assets.randomRange(10, 20);
		this.target = 0;
		this.idleTicks = 0;
		this.visualCage = 0;
		this.baseHeight = 0;
		this.knockX = 0;
		this.type = (short) typeId;
		// Animations stay empty while the type is unknown; update retries building them each tick.
		if (Assets.enemyTypes[typeId] != null) {
			this.animations = Assets.enemyTypes[typeId].buildAnimations();
		}

	}

	public final void paint(Graphics g) {
		// Nothing is drawn until the type's animations exist.
		if (this.animations.size() == 0) {
			return;
		}

		AnimationSet anim;
		if ((anim = (AnimationSet) this.animations.elementAt(this.vFacing)) != null) {
			// Floating texts are drawn before the sprite and floating numbers after it, so the
			// numbers overlay the sprite.
			if (this.floatingTexts != null) {
				for (int i = 0; i < this.floatingTexts.size(); ++i) {
					((FloatingText) this.floatingTexts.elementAt(i)).paint(g, this.centerX, this.centerY);
				}
			}

			// The state in target is mapped through AnimationSet.stateRows to a frame table; a
			// length past that table's end falls back to frame 0.
			FrameTable table = (FrameTable) anim.tables.elementAt(AnimationSet.stateRows[this.target]);
			byte frame;
			if (this.length < table.indices.length) {
				frame = table.indices[this.length];
			} else {
				frame = 0;
			}

			short x = this.centerX;
			short y = this.centerY;
			byte flip = this.hFacing;
			// The image comes from the sprite sheet of this.kind, picked by the same vFacing; a
			// missing sheet or image array passes null to draw.
			EnemyType enemyType = Assets.enemyTypes[this.kind];
			byte sheetIndex = this.vFacing;
			Image image;
			if (enemyType.sheet == null) {
				image = null;
			} else {
				SpriteSheet sheet;
				if ((sheet = enemyType.sheet).images == null) {
					image = null;
				} else {
					image = sheet.images[sheetIndex];
				}
			}

			anim.draw(g, frame, x, y, flip, image);
			if (this.floatingNumbers != null) {
				for (int i = 0; i < this.floatingNumbers.size(); ++i) {
					((FloatingText) this.floatingNumbers.elementAt(i)).paint(g, this.centerX, this.centerY);
				}
			}

		}
	}

	public final void paint(Graphics g, int layer) {
	}

	public final void paintBase(Graphics g) {
		super.paintBase(g);
	}

	/**
	 * A smaller y on the other actor sets vFacing to 1, and being to its right or level sets
	 * hFacing to 2. updateFacing may then override both for sets with more than two rows. Types
	 * with kindCode 4 never turn.
	 */
	private void faceTarget(Actor other) {
		if (Assets.enemyTypes[this.kind] != null && Assets.enemyTypes[this.kind].kindCode != 4) {
			this.vFacing = (byte) (this.centerY > other.centerY ? 1 : 0);
			this.hFacing = (byte) (this.centerX - other.centerX > 0 ? 0 : 2);
			this.facing = MathUtil.computeFacing(this, other);
			this.updateFacing();
		}
	}

	public final void update() {
		this.updateDamageOverTime();
		// length wraps at the size of element 0's table for the current state, e.g. 12 entries
		// cycle 0 to 11. anim stays null while animations are missing, which skips the attack and
		// state 4 checks below.
		AnimationSet anim = null;
		if (this.animations.size() > 0) {
			anim = (AnimationSet) this.animations.elementAt(0);
			this.length = (byte) ((this.length + 1) % anim.frameTable(this.target).indices.length);
			// A hidden monster, or one with no health left, moves to state 8 unless forceState is
			// -1 or it is already there.
			if ((this.isOffscreen || this.curHealth <= 0) && this.forceState != -1 && this.target != 8) {
				this.target = 8;
			}
		} else if (Assets.enemyTypes[this.kind] != null) {
			this.animations = Assets.enemyTypes[this.kind].buildAnimations();
		}

		// Shows the label as a notice at most once per 15 seconds, unless muted.
		if (!this.muted && System.currentTimeMillis() - this.noticeTimer > 15000L) {
			this.noticeTimer = System.currentTimeMillis();
			GameCanvas.world.notices.show(this.label);
		}

		if (Assets.enemyTypes != null) {
			// While the type is unknown, a request carrying kind is sent, then repeated no sooner
			// than 10 seconds later through recvTime.
			if (Assets.enemyTypes[this.kind] == null) {
				if (!this.initialized && System.currentTimeMillis() > this.recvTime) {
					this.initialized = false;
					PacketSender.getInstance().sendZeroAndShort((int) this.kind);
					this.recvTime = System.currentTimeMillis() + 10000L;
				}
			} else if (!this.initialized) {
				this.loadSprites(this.kind);
				this.initialized = true;
				this.shadowOffset = Assets.enemyTypes[this.kind].speed;
				this.iconOffsetY = Assets.enemyTypes[this.kind].iconOffset;
				if (Assets.enemyTypes[this.kind].sprites == null) {
					Assets.enemyTypes[this.kind].load();
				}
			}
		}

		// timedFlag clears itself once the clock passes timedFlagEnd.
		if (this.timedFlag && System.currentTimeMillis() > this.timedFlagEnd) {
			this.timedFlag = false;
		}

		this.updateBodyEffects();
		// hitCountdown counts down delayed damage; when it reaches zero the health is cut to
		// pendingFlag, which is clamped at 0, and never raised unless pendingFlag is 0.
		if (this.hitCountdown > 0) {
			--this.hitCountdown;
			// Example: health 50 and pendingFlag -5 clamp to 0, health becomes 0 and the monster
			// enters state 4.
			if (this.hitCountdown == 0) {
				if (this.pendingFlag < 0) {
					this.pendingFlag = 0;
				}

				if (this.curHealth > this.pendingFlag || this.pendingFlag == 0) {
					this.curHealth = this.pendingFlag;
				}

				if (this.curHealth == 0) {
					this.target = 4;
				}
			}
		}

		this.updateState();
		switch (this.target) {
		case 0:
			++this.idleTicks;
			// Wandering starts only once idleTicks passes nextAction and direction is -1. moveTo
			// ignores calls in that case, so the two movement sources do not mix.
			if (this.idleTicks > this.nextAction && this.direction == -1) {
				// The wander box is home plus or minus chaseRange on each axis, cast to short.
				short minX = (short) (this.homeX - this.chaseRange);
				short maxX = (short) (this.homeX + this.chaseRange);
				short minY = (short) (this.homeY - this.chaseRange);
				short maxY = (short) (this.homeY + this.chaseRange);
				byte dir = (byte) Actor.random.nextInt(4);
				// Rolling the same direction as the last stop (facingDir) swaps it for its
				// opposite, 2 with 3 and 0 with 1. A facingDir of -100 skips this check.
				if (this.facingDir != -100 && this.facingDir == dir) {
					if (dir == 2) {
						dir = 3;
					} else if (dir == 3) {
						dir = 2;
					} else if (dir == 1) {
						dir = 0;
					} else if (dir == 0) {
						dir = 1;
					}
				}

				// Direction 2 sets a negative x speed, 3 a positive x speed, 1 a negative y speed
				// and 0 a positive y speed, all of size shadowOffset. Within 32 pixels of the box
				// edge ahead, the direction reverses. Example: home 100 and range 50 give minX 50,
				// so at x 70 a roll of 2 turns into 3.
				if (dir == 2) {
					super.speedX = (byte) (-super.shadowOffset);
					super.speedY = 0;
					if (Math.abs(this.centerX - minX) < 32) {
						dir = 3;
						super.speedX = (byte) super.shadowOffset;
					}
				} else if (dir == 3) {
					super.speedX = (byte) super.shadowOffset;
					super.speedY = 0;
					if (Math.abs(this.centerX - maxX) < 32) {
						dir = 2;
						super.speedX = (byte) (-super.shadowOffset);
					}
				} else if (dir == 1) {
					super.speedX = 0;
					super.speedY = (byte) (-super.shadowOffset);
					if (Math.abs(this.centerY - minY) < 32) {
						dir = 0;
						super.speedY = (byte) super.shadowOffset;
					}
				} else if (dir == 0) {
					super.speedX = 0;
					super.speedY = (byte) super.shadowOffset;
					if (Math.abs(this.centerY - maxY) < 32) {
						dir = 1;
						super.speedY = (byte) (-super.shadowOffset);
					}
				}

				// The rolled direction becomes facing, the monster enters state 2 and the wait
				// counter restarts.
				this.facing = dir;
				this.target = 2;
				this.idleTicks = 0;
			}
			break;
		case 2:
		case 6:
		case 7:
			// Movement is skipped while terrainIndex is set.
			if (!super.terrainIndex) {
				// Branch order: a nonnegative direction patrols. Otherwise state 7 heads home and
				// state 2 patrols. State 6 follows entityRef: it idles when there is none, stops
				// within landingRange on both axes, and otherwise moves to the entity's position
				// plus walkStartX and saveHeight.
				if (this.direction >= 0) {
					this.patrol();
				} else if (this.target == 7) {
					this.moveToward(this.homeX, this.homeY);
				} else if (this.target == 2) {
					this.patrol();
				} else if (this.entityRef == null) {
					this.visualCage = 0;
					this.baseHeight = 0;
					this.knockX = 0;
					this.target = 0;
					this.nextAction = Assets.randomRange(10, 20);
					super.speedY = 0;
					super.speedX = 0;
					// Recording facing in facingDir makes the next wander avoid repeating it.
					this.facingDir = this.facing;
				} else if (this.entityRef != null && Math.abs(this.centerX - ((GameObject) this.entityRef).centerX) <= this.landingRange && Math.abs(this.centerY - ((GameObject) this.entityRef).centerY) <= this.landingRange) {
					super.speedY = 0;
					super.speedX = 0;
				} else {
					this.moveToward(((GameObject) this.entityRef).centerX + this.walkStartX, ((GameObject) this.entityRef).centerY + super.saveHeight);
				}
			}
			break;
		case 3:
			// An empty list ends the attack at once; returning skips the exploding and
			// current-target checks at the end of update for this tick.
			if (this.targets.size() == 0) {
				this.target = 0;
				return;
			}

			if (anim != null) {
				if (!this.friendly) {
					// Kind 117 takes one victim per hit frame. Mode 1 spawns effect 7 at that
					// victim, and any other mode hits the group at the monster's own center.
					if (super.kind == 117) {
						if (this.targets.size() > 0) {
							Actor victim = (Actor) this.targets.elementAt(0);
							this.faceTarget(victim);
							// The hit frame is 7 before the table's end. With 20 entries it is
							// frame 13, and the attack ends on frame 19 once the list is empty.
							if (this.length == anim.frameTable(this.target).indices.length - 7) {
								if (this.attackMode == 1) {
									Canvas.spawnEffect(7, this, victim, this.centerX, this.centerY, victim.terrainFlag, (byte) 0, 18);
								} else {
									Canvas.hitGroup(this.centerX, this.centerY, this.targets);
								}

								this.targets.removeElementAt(0);
							}
						}

						if (this.targets.size() == 0 && this.length == anim.frameTable(this.target).indices.length - 1) {
							this.target = 0;
						}
					} else if (super.kind == 116) {
						if (this.targets.size() > 0) {
							Actor victim = (Actor) this.targets.elementAt(0);
							this.faceTarget(victim);
							if (this.length == anim.frameTable(this.target).indices.length - 7) {
								victim.markHit();
								if (this.attackMode == 1) {
									Canvas.spawnEffectB(9, this, victim, this.centerX, this.centerY, victim.terrainFlag, (byte) 0);
								} else if (this.attackMode == 0) {
									for (int i = 0; i < 8; ++i) {
										// Each shot starts at center plus the facing offset plus
										// its spread offset and takes its direction from
										// RotatingShotHandler.shotTable[facing][i]. Example:
										// facing 3 and shot 1 start at centerX+8+20 and
										// centerY-10+0.
										Canvas.spawnEffectB(10, this, victim, this.centerX + this.offsetX3[this.facing] + this.spreadX[i], this.centerY + this.offsetY2[this.facing] + this.spreadY[i], victim.terrainFlag, (byte) 0, RotatingShotHandler.shotTable[this.facing][i]);
									}
								} else {
									DamageText text = new DamageText(victim.centerX, victim.centerY, victim.terrainFlag);
									EffectList.overlay.addElement(text);
								}

								this.targets.removeElementAt(0);
							}
						}

						if (this.targets.size() == 0 && this.length == anim.frameTable(this.target).indices.length - 1) {
							this.target = 0;
						}
					} else if ((this.type < 95 || this.type > 112) && (this.attackMode == 0 || this.attackMode == 2)) {
						Actor victim = (Actor) this.targets.elementAt(0);
						this.faceTarget(victim);
						if (this.length == anim.frameTable(this.target).indices.length - 7 && this.facing != 2) {
							if (this.facing == 3) {
								Canvas.hitGroupAt(this.centerX + 50, this.centerY, this.targets);
							} else if (this.facing == 1) {
								Canvas.hitGroupAt(this.centerX, this.centerY - 50, this.targets);
							} else if (this.facing == 0) {
								Canvas.hitGroupAt(this.centerX, this.centerY + 50, this.targets);
							}
						}

						if (this.length == anim.frameTable(this.target).indices.length - 1) {
							this.target = 0;
						}
					} else if (this.attackMode == 1) {
						if (this.targets.size() > 0) {
							Actor victim = (Actor) this.targets.elementAt(0);
							this.faceTarget(victim);
							if (this.length == anim.frameTable(this.target).indices.length - 7) {
								victim.markHit();
								if (super.kind == 115) {
									Canvas.spawnEffect(14, this, victim, this.centerX, this.centerY - 15, victim.terrainFlag, (byte) 0, 14);
								} else {
									Canvas.spawnEffect(13, this, victim, this.centerX, this.centerY - 15, victim.terrainFlag, (byte) 0, 13);
								}

								this.targets.removeElementAt(0);
							}
						}

						if (this.targets.size() == 0 && this.length == anim.frameTable(this.target).indices.length - 1) {
							this.target = 0;
						}
					}

					// attack modes above 2 select a dedicated effect; modes 4 to 12 strike on the hit
					// frame, 7 frames before the end, and drop the victims struck, so the attack ends
					if (this.targets.size() > 0 && this.attackMode > 2) {
						Actor victim = (Actor) this.targets.elementAt(0);
						this.faceTarget(victim);
						// hit is computed once, so every mode below tests the same frame.
						boolean hit = this.length == anim.frameTable(this.target).indices.length - 7;
						switch (this.attackMode) {
						// Mode 3 repeats the directional group strike and ends on the last frame.
						case 3:
							if (this.length == anim.frameTable(this.target).indices.length - 7 && this.facing != 2) {
								if (this.facing == 3) {
									Canvas.hitGroupAt(this.centerX + 50, this.centerY, this.targets);
								} else if (this.facing == 1) {
									Canvas.hitGroupAt(this.centerX, this.centerY - 50, this.targets);
								} else if (this.facing == 0) {
									Canvas.hitGroupAt(this.centerX, this.centerY + 50, this.targets);
								}
							}

							if (this.length == anim.frameTable(this.target).indices.length - 1) {
								this.target = 0;
							}
							break;
						case 4:
							if (hit) {
								Canvas.spawnEffectB(9, this, victim, this.centerX, this.centerY, victim.terrainFlag, (byte) 0);
							}
							break;
						case 5: {
							if (hit) {
								DamageText text = new DamageText(victim.centerX, victim.centerY, victim.terrainFlag);
								EffectList.overlay.addElement(text);
							}
							break;
						}
						case 6:
							for (int i = 0; hit && i < 8; ++i) {
								Canvas.spawnEffectB(10, this, victim, this.centerX + this.offsetX3[this.facing] + this.spreadX[i], this.centerY + this.offsetY2[this.facing] + this.spreadY[i], victim.terrainFlag, (byte) 0, RotatingShotHandler.shotTable[this.facing][i]);
							}
							break;
						case 7:
							if (hit) {
								Canvas.spawnEffect(7, this, victim, this.centerX, this.centerY, victim.terrainFlag, (byte) 0, 18);
							}
							break;
						case 8:
							if (hit) {
								Canvas.hitGroup(this.centerX, this.centerY, this.targets);
							}
							break;
						case 9:
							// Modes 9 to 12 act on every listed victim on the same hit frame. Mode
							// 9 marks each position, 10 places three effects per victim at fixed
							// offsets from the monster, 11 strikes each one, and 12 fires a
							// projectile at each, passing i << 2 (0, 4, 8, ...).
							for (int i = 0; hit && i < this.targets.size(); ++i) {
								Actor each = (Actor) this.targets.elementAt(i);
								TargetMark mark = new TargetMark(each.centerX, each.centerY, each.terrainFlag);
								EffectList.overlay.addElement(mark);
							}
							break;
						case 10:
							for (int i = 0; hit && i < this.targets.size(); ++i) {
								Actor each = (Actor) this.targets.elementAt(i);
								Canvas.spawnEffect(7, this, each, this.centerX - 20, this.centerY - 50, each.terrainFlag, (byte) 2, 8);
								Canvas.spawnEffect(7, this, each, this.centerX, this.centerY - 30, each.terrainFlag, (byte) 2, 8);
								Canvas.spawnEffect(7, this, each, this.centerX - 20, this.centerY - 10, each.terrainFlag, (byte) 2, 8);
								victim.stagger();
							}
							break;
						case 11:
							for (int i = 0; hit && i < this.targets.size(); ++i) {
								Canvas.strike(this, (Actor) this.targets.elementAt(i));
							}
							break;
						case 12:
							for (int i = 0; hit && i < this.targets.size(); ++i) {
								Actor each = (Actor) this.targets.elementAt(i);
								EffectList.addProjectile(new Projectile(this.centerX, this.centerY, each.centerX, each.centerY, each, i << 2));
							}
							break;
						// Modes above 12 fall back to the directional group strike.
						default:
							if (this.length == anim.frameTable(this.target).indices.length - 7 && this.facing != 2) {
								if (this.facing == 3) {
									Canvas.hitGroupAt(this.centerX + 50, this.centerY, this.targets);
								} else if (this.facing == 1) {
									Canvas.hitGroupAt(this.centerX, this.centerY - 50, this.targets);
								} else if (this.facing == 0) {
									Canvas.hitGroupAt(this.centerX, this.centerY + 50, this.targets);
								}
							}

							if (this.length == anim.frameTable(this.target).indices.length - 1) {
								this.target = 0;
							}
							break;
						}

						// Modes 4 to 8 struck the first victim, 9 to 12 each of them.
						if (hit && this.attackMode > 3 && this.attackMode < 9) {
							this.targets.removeElementAt(0);
						} else if (hit && this.attackMode > 8 && this.attackMode < 13) {
							this.targets.removeAllElements();
						}

						if (this.targets.size() == 0 && this.length == anim.frameTable(this.target).indices.length - 1) {
							this.target = 0;
						}
					}
					// This break ends state 3 handling for hostile monsters, so the launch code
					// below runs only for friendly ones.
					break;
				}

				// On the hit frame every listed actor is launched with spawnDelay, 5000 ms and
				// slot2, then the list is emptied, so the attack ends on the last frame.
				if (this.targets.size() > 0) {
					if (this.length == anim.frameTable(this.target).indices.length - 7) {
						for (int i = 0; i < this.targets.size(); ++i) {
							Actor victim;
							Canvas.launch(victim = (Actor) this.targets.elementAt(i), this.spawnDelay, 5000L, victim.terrainFlag, this.slot2);
						}

						this.targets.removeAllElements();
					}

					if (this.targets.size() == 0 && this.length == anim.frameTable(this.target).indices.length - 1) {
						this.target = 0;
					}
				}
			}
			break;
		case 4:
			// State 4 returns to 0 once its animation reaches its last frame; it needs anim to
			// exist.
			if (anim != null && this.length == anim.frameTable(this.target).indices.length - 1) {
				this.target = 0;
			}
			break;
		case 5:
			// State 5 hides the monster, resets its frame and removes it from the world's
			// entities.
			this.isOffscreen = true;
			this.length = 0;
			GameCanvas.world.entities.removeElement(this);
			break;
		case 8:
			// Clears the world's current target when it is this monster and the player is in state
			// 0.
			if (GameCanvas.world.currentTarget != null && GameCanvas.world.currentTarget == this && ((GameObject) GameCanvas.world.player).target == 0) {
				GameCanvas.world.currentTarget = null;
			}

			// Respawns once lastSpawnTime has passed. It restores the home position, full health
			// and state 0, then schedules the next respawn forceState milliseconds ahead.
			if (this.lastSpawnTime - System.currentTimeMillis() < 0L) {
				this.isOffscreen = false;
				this.exploding = false;
				this.facing = (byte) Actor.random.nextInt(4);
				this.nextAction = Assets.randomRange(10, 20);
				this.target = 0;
				this.idleTicks = 0;
				this.visualCage = 0;
				this.baseHeight = 0;
				this.knockX = 0;
				this.centerX = this.destX = this.homeX;
				this.centerY = this.destY = this.homeY;
				this.curHealth = this.maxHealth;
				GameCanvas.world.placeEnemy(this.centerX, this.centerY);
				this.lastSpawnTime = System.currentTimeMillis() + this.forceState;
			}
			break;
		default:
			break;
		}

		// actionIndex is compared with the clock in seconds. Once that time is due and the monster
		// is still shown, placeEnemy gets the current position, the monster is hidden and
		// stepLimit is cleared.
		if (this.exploding && this.actionIndex - System.currentTimeMillis() / 1000L <= 0L && !this.isOffscreen) {
			GameCanvas.world.placeEnemy(this.centerX, this.centerY);
			this.isOffscreen = true;
			super.stepLimit = false;
		}

		// Drops this monster as the world's current target whenever its health is gone, in any
		// state.
		if (this.curHealth <= 0 && GameCanvas.world.currentTarget != null && GameCanvas.world.currentTarget == this) {
			GameCanvas.world.currentTarget = null;
		}

	}

	/**
	 * Mode 2 is kept only for kind 116; other kinds fall back to 1 for kind 113 or 0 otherwise,
	 * e.g. kind 50 with mode 2 gets mode 0. length is reset so the hit frame is counted from the
	 * first frame of the attack.
	 */
	public final void startAttack(Vector list, byte mode) {
		if (super.kind != 116 && mode == 2) {
			if (super.kind == 113) {
				mode = 1;
			} else {
				mode = 0;
			}
		}

		this.targets = list;
		this.target = 3;
		this.visualCage = 0;
		this.baseHeight = 0;
		this.knockX = 0;
		this.length = 0;
		this.attackMode = mode;
	}

	/**
	 * Ignored while direction is negative. Reaching the spot returns to state 0 unless attacking.
	 * Otherwise the destination is stored and facing follows the move, except for unknown types or
	 * kindCode 4. State 3 is never overwritten.
	 */
	public final void moveTo(short x, short y) {
		if (this.direction < 0) {
			return;
		}

		if (this.target != 3 && this.centerX == x && this.centerY == y) {
			this.target = 0;
		} else {
			this.destX = x;
			if (Assets.enemyTypes[this.kind] == null || Assets.enemyTypes[this.kind].kindCode == 4) {
				this.destY = y;
			} else {
				this.destY = y;
				this.vFacing = (byte) (this.centerY > y ? 1 : 0);
				this.hFacing = (byte) (this.centerX - x > 0 ? 0 : 2);
				this.updateFacing();
			}

			if (this.target != 3) {
				this.target = 2;
			}

			if (this.target != 3 && this.centerX == this.destX && this.centerY == this.destY) {
				this.target = 0;
			}
		}

	}

	public final void setSpawnDelay(int delay) {
		this.spawnDelay = (short) delay;
	}

	public final void setSlot(int slot) {
		this.slot2 = (byte) slot;
	}

	/**
	 * Only 1 makes the monster friendly; any other value clears it.
	 */
	public final void setFriendly(int flag) {
		this.friendly = flag == 1;
	}

	/**
	 * Only sets with more than two rows use this mapping: facing 3 gives row 0 with hFacing 2,
	 * facing 2 row 0, facing 0 row 1 and facing 1 row 2. Sets with fewer rows keep the values
	 * faceTarget or moveTo computed.
	 */
	private void updateFacing() {
		if (this.animations.size() > 2) {
			this.hFacing = 0;
			if (this.facing == 3) {
				this.hFacing = 2;
				this.vFacing = 0;
			} else if (this.facing == 2) {
				this.vFacing = 0;
			} else if (this.facing == 0) {
				this.vFacing = 1;
			} else if (this.facing == 1) {
				this.vFacing = 2;
			}
		}

	}
}
