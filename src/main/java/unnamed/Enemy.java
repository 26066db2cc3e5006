/*
 * Drives one map enemy through a per-tick state machine held in stateFlag: 0 idles and picks
 * wander steps, 2 wanders or walks to a home point, 6 chases target, 7 walks back to the spawn
 * point, 3 runs an attack behaviour, 4 and 5 play dying and knockback, and 8 waits to respawn.
 * update() must run once per tick. Until Assets.enemyTypes holds this kind, update() re-sends a
 * request through PacketSender; once the entry appears, it starts loading the image. configure()
 * fills in stats, while setTarget(), moveTo() and setBehavior() switch states from outside.
 * draw(Graphics) renders the map sprite, and draw(Graphics, int) renders a portrait with an icon.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Enemy extends Actor {

    /**
     * When true, knockback does not move the enemy, stun() does nothing, and configure() places
     * the enemy on the given point instead of making it the home point.
     */
    public boolean frozen = false;
    /**
     * Actor chased in state 6; a null target ends the chase in idle.
     */
    public Actor target;
    // Sprite rows indexed by [frame set][facing][animation frame].
    public static final byte[][][] FRAME_TABLE = {
            {{0, 1, 2, 3}, {4, 5, 6, 7}, {8, 9, 10, 11}, {12, 13, 14, 15}},
            {{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3}, {4, 5, 6, 7}},
            {{0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}},
            {{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3}, {4, 5, 6, 7}},
            {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}
    };
    /**
     * Updated on each tick of state 3; replaced by setBehavior().
     */
    public SkillBehavior behavior;
    /**
     * Set by attach() and by the MapCharacter overload of setBehavior().
     */
    public Actor attacker;
    /**
     * -1 means free wandering around spawnX/spawnY; 0 or more makes patrol() walk to homeX/homeY
     * and lets moveTo() take effect.
     */
    public int targetIndex = -1;
    /**
     * Point patrol() walks to when targetIndex is set; written by moveTo(), by configure() for
     * enemies that aren't frozen, and by respawn.
     */
    public short homeX;
    public short homeY;
    /**
     * Ticks spent in the current state; every state that uses it resets it when leaving.
     */
    public short stateTimer;
    /**
     * Per-tick knockback push in state 5, halved after each move.
     */
    public short knockX;
    public short knockY;
    /**
     * Index into Assets.enemyTypes.
     */
    public short kind;
    /**
     * Time in ms before which no new type request is sent; each request pushes it 10 s ahead.
     */
    long pauseUntil;
    public boolean exploding;
    int offsetX;
    int offsetY;
    /**
     * Maps frameIndex to a 16-pixel column of Assets.iconSheet.
     */
    byte[] frameOffsets = {1, 4, 0, 2, 3};
    /**
     * Set once the type entry was found, so that setup in update() runs once.
     */
    boolean assetsLoaded = false;
    /**
     * A deadline in seconds, compared against currentTimeMillis() / 1000, unlike respawnTime,
     * which is in ms.
     */
    long flashUntil;
    long respawnTime;
    /**
     * idleTicks counts up in state 0 until it passes idleLimit, a random value from
     * randomRange(10, 20); then a wander direction is picked.
     */
    int idleTicks;
    int idleLimit;
    /**
     * Facing kept when a walk stops, so the next wander pick can avoid it; -100 means none yet.
     */
    short lastDir = -100;
    /**
     * Per-tick wander step added by patrol(); zeroed whenever the enemy stops.
     */
    byte stepX;
    byte stepY;
    /**
     * Half-width in pixels of the square wander area around the spawn point.
     */
    public short range = 60;
    /**
     * Becomes true in configure(); until then update() asks for stats every 15 s.
     */
    public boolean initialized = false;
    public long lastNoticeTime = System.currentTimeMillis();
    /**
     * A chase stops once within this many pixels of the target on both axes; configure() sets it
     * to 6 to 15.
     */
    int leashRadius = 12;
    public int attackDamage = 0;
    private int counter = 0;
    /** Where the enemy was placed: it wanders around this point and respawns on it. */
    public short spawnX;
    public short spawnY;
    /** Walk speed in pixels per tick, copied from the type. */
    public byte speed;
    /** Milliseconds the enemy waits before it respawns; -1 means it never waits in state 8. */
    public int respawnDelay;
    /** Which icon of the strip is drawn under the portrait (an index of frameOffsets). */
    public byte frameIndex;

    /**
     * Starts idle with a random facing and idle limit; position, kind and stats come later from
     * configure().
     */
    public Enemy() {
        exploding = false;
        facing = (byte) Actor.random.nextInt(4);
        idleLimit = Assets.randomRange(10, 20);
        stateFlag = 0;
        idleTicks = 0;
        knockY = knockX = stateTimer = 0;
    }

    /**
     * Returns an empty string while the type table or this kind's entry is missing.
     */
    public final String getName() {
        if (Assets.enemyTypes == null) {
            return "";
        }
        if (Assets.enemyTypes[kind] == null) {
            return "";
        }
        return Assets.enemyTypes[kind].displayName;
    }

    /**
     * A missing type entry gets an empty placeholder at once and a request is sent; pauseUntil
     * then holds off update()'s own request for 10 s.
     */
    public final void setKind(short k) {
        this.kind = k;
        if (Assets.enemyTypes != null) {
            if (Assets.enemyTypes[k] == null) {
                Assets.enemyTypes[k] = new EnemyType();
                PacketSender.getInstance().sendOpMinus57MinusOne((int) kind);
            }
        }
        pauseUntil = System.currentTimeMillis() + 10000L;
    }

    public final void setTarget(MapCharacter p) {
        target = p;
        stateFlag = 6;
    }

    public final void idle() {
        // Intentionally empty.
    }

    public void draw(Graphics g) {
        // Culled against the camera; the bottom edge allows 30 extra pixels, so an enemy whose
        // posY is up to 30 below the screen still draws.
        boolean inView = (posX >= WorldScreen.cameraX) && (posX <= WorldScreen.cameraX + GameCanvas.screenWidth)
                && (posY >= WorldScreen.cameraY) && (posY <= WorldScreen.cameraY + GameCanvas.screenHeight + 30);

        // An off-screen enemy, one in state 8, or one with no hit points draws nothing at all,
        // effects included.
        if (!inView || stateFlag == 8 || super.hitPoints <= 0) {
            return;
        }
        drawTimedEffectsFront(g, this.posX, this.posY, false);
        if (!dead) {
            // A nonzero hopOffset (set by stun) forces the fourth animation frame.
            if (super.hopOffset != 0) {
                attackFrame = 3;
            }
            if (Assets.enemyTypes[this.kind] != null) {
                // The frame number picks a row of the vertical sprite strip (source y = frame *
                // frameHeight). Example: frame set 1, facing 2, attackFrame 1 gives frame 1, the
                // same as facing 0.
                byte frame = Enemy.FRAME_TABLE[Assets.enemyTypes[this.kind].frameSet][this.facing][this.attackFrame];

                byte shadowX = 0;
                byte shadowY = 0;

                // Shadow offsets come from the type only once its image exists; before that the
                // shadow sits on the enemy's position.
                if (Assets.enemyTypes[this.kind].image != null) {
                    shadowX = Assets.enemyTypes[this.kind].shadowX;
                    shadowY = Assets.enemyTypes[this.kind].shadowY;
                }

                if (this.backOverlays != null) {
                    for (int i = 0; i < this.backOverlays.size(); i++) {
                        ((Overlay) this.backOverlays.elementAt(i)).draw(g, this.posX, this.posY);
                    }
                }
                // Anchor 3 is HCENTER | VCENTER, so the shadow is centred on the position plus
                // offset.
                g.drawImage(Assets.shadowImage, this.posX + shadowX, this.posY + shadowY, 3);
                EnemyType type = Assets.enemyTypes[this.kind];
                // driftX/Y, liftOffset and hopOffset shift only the sprite, not the shadow or
                // overlays.
                int drawX = this.posX + this.driftX;
                int drawY = this.posY + this.driftY;
                drawY += this.liftOffset;
                // hopOffset is added to the vertical draw position, so stun's -3 lifts the
                // sprite by 3 pixels.
                drawY += super.hopOffset;
                if (type.image != null) {
                    try {
                        // Anchor 0 puts the region's top-left at the draw position minus the
                        // type's offsetX/offsetY; any exception from a bad frame or size just
                        // skips the sprite.
                        g.drawRegion(type.image, 0, frame * type.frameHeight,
                                type.frameWidth, type.frameHeight, 0,
                                drawX - type.offsetX, drawY - type.offsetY, 0);
                    } catch (Exception ex) {
                    }
                }
            }
            // Body effects are painted over the sprite and were placed by updateBodyEffects().
            for (int i = 0; i < this.bodyEffects.size(); i++) {
                TimedEffect effect = (TimedEffect) this.bodyEffects.elementAt(i);
                effect.paint(g);
            }
            if (super.frontOverlays != null) {
                for (int i = 0; i < super.frontOverlays.size(); i++) {
                    Overlay effectOverlay = (Overlay) super.frontOverlays.elementAt(i);
                    effectOverlay.draw(g, this.posX, this.posY);
                }
            }
        }
        this.drawTimedEffectsBack(g, this.posX, this.posY, false);
        super.draw(g);
    }

    /**
     * The portrait uses the facing-0 frame at y 0, then the icon picked by frameIndex; any
     * exception, such as a missing type, silently stops drawing.
     */
    public void draw(Graphics g, int xPos) {
        if (super.hopOffset != 0) {
            attackFrame = 3;
        }
        try {
            byte frameNumber = Enemy.FRAME_TABLE[Assets.enemyTypes[this.kind].frameSet][0][this.attackFrame];
            g.drawRegion(Assets.enemyTypes[this.kind].image, 0, frameNumber * Assets.enemyTypes[this.kind].frameHeight,
                    Assets.enemyTypes[this.kind].frameWidth, Assets.enemyTypes[this.kind].frameHeight, 0,
                    xPos - Assets.enemyTypes[this.kind].offsetX, 0, 0);
            // The icon's x in the sheet is frameOffsets[frameIndex] * 16, so frameIndex 1 gives 4
            // * 16 = 64; anchor 20 is TOP | LEFT, putting its corner at (xPos - 15, 23).
            g.drawRegion(Assets.iconSheet, this.frameOffsets[frameIndex] << 4, 0, 16, 16, 0, xPos - 15, 23, 20);
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Advances each body effect and drops the finished ones; the rest follow the enemy, with
     * special-type effects 12 pixels higher.
     */
    public final void updateBodyEffects() {
        for (int i = 0; i < this.bodyEffects.size(); i++) {
            TimedEffect effect = (TimedEffect) this.bodyEffects.elementAt(i);
            effect.update();
            if (effect.finished) {
                this.bodyEffects.removeElementAt(i);
            } else {
                effect.setPosition(this.posX, effect.isSpecialType() ? this.posY - 12 : (int) this.posY);
            }
        }
    }

    /**
     * Starts state 5 with the given per-tick push; an enemy already exploding bursts and is marked
     * killed at once.
     */
    public void knockback(int dx, int dy) {
        this.stateFlag = 5;
        this.stateTimer = 0;
        this.knockX = (short) dx;
        this.knockY = (short) dy;
        if (this.exploding) {
            GameCanvas.world.playBurst(this.posX, this.posY);
            this.killed = true;
        }
    }

    /**
     * Runs once per tick; until the type data of its kind arrives, it is asked for below and the
     * enemy stands where it is.
     */
    public void update() {
        this.updateDamageOverTime();
        // Speed is re-read every tick, so a type that arrives late takes effect at once.
        if (Assets.enemyTypes != null && Assets.enemyTypes[this.kind] != null) {
            speed = Assets.enemyTypes[this.kind].walkSpeed;
        }
        // Dead enemies with a respawn delay enter state 8 once their dying (state 4) has played
        // out; respawnDelay holds that delay in milliseconds.
        if ((this.killed || super.hitPoints <= 0) && this.respawnDelay != -1 && this.stateFlag != 8 && this.stateFlag != 4) {
            this.stateFlag = 8;
        }
        // Until configure() runs, the stats request keyed by id is re-sent every 15 s.
        if (!this.initialized && System.currentTimeMillis() - this.lastNoticeTime > 15000L) {
            this.lastNoticeTime = System.currentTimeMillis();
            PacketSender.getInstance().sendOp100Short(id);
        }
        if (Assets.enemyTypes != null) {
            if (Assets.enemyTypes[this.kind] == null) {
                // A missing type is requested again at most every 10 s.
                if (!this.assetsLoaded && System.currentTimeMillis() > this.pauseUntil) {
                    this.assetsLoaded = false;
                    PacketSender pk = PacketSender.getInstance();
                    pk.sendOpMinus57MinusOne((int) this.kind);
                    this.pauseUntil = System.currentTimeMillis() + 10000L;
                }
            } else if (!this.assetsLoaded) {
                this.setKind(this.kind);
                this.assetsLoaded = true;
                speed = Assets.enemyTypes[this.kind].walkSpeed;
                iconOffsetY = Assets.enemyTypes[this.kind].iconOffsetY;
                if (Assets.enemyTypes[this.kind].image == null) {
                    Assets.enemyTypes[this.kind].load();
                }
            }
        }
        if (this.marked && System.currentTimeMillis() > this.markedUntil) {
            this.marked = false;
        }
        this.updateOverlays();
        this.updateBodyEffects();
        super.update();
        // When the hitCountdown runs out, hit points drop to targetHp (never below 0), and zero
        // hit points start the dying state.
        if (super.hitCountdown > 0) {
            --super.hitCountdown;
            if (super.hitCountdown == 0) {
                if (super.targetHp < 0) {
                    super.targetHp = 0;
                }
                // Example: targetHp -5 is clamped to 0 and forces hitPoints to 0, which starts
                // dying. With hitPoints 50, targetHp 30 lowers it to 30, but targetHp 60 leaves
                // 50.
                if (super.hitPoints > super.targetHp || super.targetHp == 0) {
                    super.hitPoints = super.targetHp;
                }
                if (super.hitPoints == 0) {
                    stateFlag = 4;
                }
            }
        }
        // The subclass hook runs after hit handling and before the switch, so it can change
        // stateFlag for this tick.
        this.updateState();
        switch (stateFlag) {
            case 0: {
                attackFrame = 0;
                ++idleTicks;
                // After idling long enough, wander in a new direction inside the home area.
                if (idleTicks > idleLimit && targetIndex == -1) {
                    // The wander box is spawn ± range; spawnX 200 with range 60 spans x 140 to
                    // 260.
                    short minX = (short) (spawnX - range);
                    short maxX = (short) (spawnX + range);
                    short minY = (short) (spawnY - range);
                    short maxY = (short) (spawnY + range);
                    // Directions match facing: 0 down (+y), 1 up (-y), 2 left (-x), 3 right (+x).
                    // A pick equal to lastDir is turned to the opposite way.
                    byte dir = (byte) Actor.random.nextInt(4);
                    if (lastDir != -100 && lastDir == dir) {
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
                    if (dir == 2) {
                        stepX = (byte) -speed;
                        stepY = 0;
                        // Within 32 px of the box edge the walk reverses; example minX 140, posX
                        // 160, picked left: |160 - 140| = 20 < 32, so it walks right.
                        if (Math.abs(posX - minX) < 32) {
                            dir = 3;
                            stepX = speed;
                        }
                    } else if (dir == 3) {
                        stepX = speed;
                        stepY = 0;
                        if (Math.abs(posX - maxX) < 32) {
                            dir = 2;
                            stepX = (byte) -speed;
                        }
                    } else if (dir == 1) {
                        stepX = 0;
                        stepY = (byte) -speed;
                        if (Math.abs(posY - minY) < 32) {
                            dir = 0;
                            stepY = speed;
                        }
                    } else if (dir == 0) {
                        stepX = 0;
                        stepY = speed;
                        if (Math.abs(posY - maxY) < 32) {
                            dir = 1;
                            stepY = (byte) -speed;
                        }
                    }
                    facing = dir;
                    stateFlag = 2;
                    idleTicks = 0;
                }
                break;
            }
            case 2:
            case 6:
            case 7: {
                // stateTimer cycles 0 to 6; attackFrame is 0 for 0-2 and 1 for 3-6, a two-frame
                // walk repeating every 7 ticks.
                ++stateTimer;
                if (stateTimer > 6) {
                    stateTimer = 0;
                }
                if (stateTimer > 2) {
                    attackFrame = 1;
                } else {
                    attackFrame = 0;
                }
                // When isUnblocked() is false, the enemy only animates and does not move this
                // tick.
                if (isUnblocked()) {
                    // Order matters: a set targetIndex overrides every other walk, then state 7
                    // returns to spawn and state 2 wanders; only state 6 reaches the chase code.
                    if (targetIndex >= 0) {
                        patrol();
                        break;
                    }
                    if (stateFlag == 7) {
                        moveToward(spawnX, spawnY);
                        break;
                    }
                    if (stateFlag == 2) {
                        patrol();
                        break;
                    }
                    if (target == null) {
                        knockY = knockX = 0;
                        stateTimer = 0;
                        stateFlag = 0;
                        idleLimit = Assets.randomRange(10, 20);
                        stepY = stepX = 0;
                        lastDir = facing;
                        break;
                    }
                    // Inside the leash square the chaser holds still but stays in its state.
                    if (target != null && Math.abs(posX - target.posX) <= this.leashRadius && Math.abs(posY - target.posY) <= this.leashRadius) {
                        stepY = stepX = 0;
                        break;
                    }
                    // The goal is the target's position plus this enemy's own random offset, so
                    // chasers with different offsets end at different points; moveToward() idles
                    // on arrival.
                    moveToward(target.posX + this.offsetX, target.posY + this.offsetY);
                }
                break;
            }
            case 3: {
                // stateTimer starts at 0 from setBehavior(), so the behaviour is updated on six
                // ticks and the seventh switches to wandering.
                this.attackFrame = (byte) 2;
                this.stateTimer++;
                if (this.stateTimer > 6) {
                    this.stateTimer = 0;
                    this.stateFlag = 2;
                    break;
                }
                if (this.behavior != null) {
                    this.behavior.update(this);
                }
                break;
            }
            case 4: {
                attackFrame = (byte) 3;
                ++stateTimer;
                if (stateTimer == 5) {
                    // The death is reported once, at tick 5, and the respawn deadline set from
                    // then, as in state 5.
                    GameCanvas.world.playBurst(posX, posY);
                    this.respawnTime = System.currentTimeMillis() + this.respawnDelay;
                }
                if (stateTimer > 7) {
                    stateTimer = 0;
                    stateFlag = 0;
                }
                break;
            }
            case 5: {
                // Knockback moves by knockX/knockY unless frozen, and each value halves after use;
                // knockX 8 moves 8, 4, 2, 1, then 0 pixels.
                attackFrame = (byte) 3;
                ++stateTimer;
                if (!frozen) {
                    posX += knockX;
                    posY += knockY;
                }
                this.knockX >>= 1;
                this.knockY >>= 1;
                if (stateTimer == 5) {
                    GameCanvas.world.playBurst(posX, posY);
                    // The respawn deadline is set from the moment of the report, respawnDelay
                    // milliseconds ahead.
                    this.respawnTime = System.currentTimeMillis() + this.respawnDelay;
                }
                // A flashUntil 3 s ahead is rewritten every tick, so the flash check after the
                // switch cannot fire during knockback; after 8 ticks, exploding is cleared and
                // killed set.
                this.exploding = true;
                this.flashUntil = System.currentTimeMillis() / 1000L + 3L;
                if (stateTimer > 7) {
                    this.exploding = false;
                    this.killed = true;
                }
                break;
            }
            case 8: {
                // While waiting, the player's target is cleared only when it is this enemy and the
                // player is in state 0.
                if (GameCanvas.world.target != null && GameCanvas.world.target == this && GameCanvas.world.player.stateFlag == 0) {
                    GameCanvas.world.target = null;
                }
                // Once respawnTime passes, the enemy comes back idle, at full health, on its spawn
                // point, which also becomes its home.
                if (this.respawnTime - System.currentTimeMillis() < 0L) {
                    this.killed = false;
                    this.exploding = false;
                    this.facing = (byte) Actor.random.nextInt(4);
                    this.idleLimit = Assets.randomRange(10, 20);
                    this.stateFlag = 0;
                    this.idleTicks = 0;
                    this.knockY = this.knockX = 0;
                    this.stateTimer = 0;
                    this.posX = this.homeX = this.spawnX;
                    this.posY = this.homeY = this.spawnY;
                    super.hitPoints = super.maxHitPoints;
                    GameCanvas.world.playBurst(posX, posY);
                    this.respawnTime = System.currentTimeMillis() + this.respawnDelay;
                }
                break;
            }
            default:
                break;
        }
        // Once an exploding enemy that isn't yet killed passes flashUntil (seconds), it bursts, is
        // marked killed and stops being engaged.
        if (this.exploding && this.flashUntil - System.currentTimeMillis() / 1000L <= 0L && !this.killed) {
            GameCanvas.world.playBurst(posX, posY);
            this.killed = true;
            super.engaged = false;
        }
        // A dead enemy stops being the player's target.
        if (super.hitPoints <= 0 && GameCanvas.world.target != null && GameCanvas.world.target == this) {
            GameCanvas.world.target = null;
        }
    }

    /**
     * Steps speed pixels per tick along x first, then y, so the path is L-shaped. Example at speed
     * 3 from (100,50) to (110,50): y snaps at once, x goes 103, 106, 109, then snaps to 110, and
     * the enemy idles with a new idle limit.
     */
    public final void moveToward(int tx, int ty) {
        int step = speed;
        // Frame set 4 has one still frame, so such enemies never move and go straight back to
        // idle; so does an enemy whose type has not arrived.
        if (Assets.enemyTypes[this.kind] == null || Assets.enemyTypes[this.kind].frameSet == 4) {
            this.knockY = this.knockX = this.stateTimer = 0;
            this.stateFlag = 0;
            return;
        }
        boolean xDone = false;
        boolean yDone = false;
        int dx = Math.abs(this.posX - tx);
        int dy = Math.abs(this.posY - ty);
        // x snaps when within one step inclusive, y only when strictly closer than a step.
        if (dx <= step) {
            this.posX = (short) tx;
            xDone = true;
        }
        if (dy < step) {
            this.posY = (short) ty;
            yDone = true;
        }
        if (xDone && yDone) {
            this.knockY = this.knockX = this.stateTimer = 0;
            this.stateFlag = 0;
            this.idleLimit = Assets.randomRange(10, 20);
            this.stepY = this.stepX = 0;
            this.lastDir = this.facing;
        } else if (this.posX < tx) {
            this.posX += step;
            this.facing = (byte) 3;
        } else if (this.posX > tx) {
            this.posX -= step;
            this.facing = (byte) 2;
        } else if (this.posY > ty) {
            this.posY -= step;
            this.facing = (byte) 1;
        } else if (this.posY < ty) {
            this.facing = (byte) 0;
            this.posY += step;
        }
    }

    /**
     * Runs one tick of wandering (targetIndex -1) or of walking to the home point (targetIndex 0
     * or more); frame set 4 or a missing type idles at once, as in moveToward().
     */
    public void patrol() {
        if (Assets.enemyTypes[this.kind] == null || Assets.enemyTypes[this.kind].frameSet == 4) {
            this.knockY = this.knockX = this.stateTimer = 0;
            this.stateFlag = 0;
            return;
        }
        if (this.targetIndex == -1) {
            int step = speed;
            // The box is shrunk by one step; spawnX 200, range 60 and speed 3 give x from 143 to
            // 257.
            short minX = (short) (this.spawnX - this.range + step);
            short maxX = (short) (this.spawnX + this.range - step);
            short minY = (short) (this.spawnY - this.range + step);
            short maxY = (short) (this.spawnY + this.range - step);
            // Probe points one step ahead on each side, checked with MapGrid.isWalkable() for the
            // current facing.
            int tx1 = this.posX - step;
            int tx2 = this.posX + step;
            int ty1 = this.posY - step;
            int ty2 = this.posY + step;
            // A roll of 5 out of 0-49 ends the walk at random, about once in 50 ticks.
            int stopChance = Actor.random.nextInt(50);
            // Stop at the edge of the home area, at an obstacle, or at random.
            if (posX >= maxX && facing == 3 || posX <= minX && facing == 2 || posY <= minY && facing == 1 || posY >= maxY && facing == 0 || !MapGrid.isWalkable(tx1, posY) && facing == 2 || !MapGrid.isWalkable(tx2, posY) && facing == 3 || !MapGrid.isWalkable(posX, ty1) && facing == 1 || !MapGrid.isWalkable(posX, ty2) && facing == 0 || stopChance == 5) {
                // The steps are zeroed before being added below, so a stop applies this same tick
                // and the enemy never steps into the blocked or outside cell.
                this.knockY = this.knockX = this.stateTimer = 0;
                this.stateFlag = 0;
                this.idleLimit = Assets.randomRange(10, 20);
                this.stepY = this.stepX = 0;
                this.lastDir = this.facing;
            }
            posX += this.stepX;
            posY += this.stepY;
        } else {
            // Same axis-by-axis snapping as moveToward(), but arriving only resets to idle,
            // leaving idleLimit and lastDir untouched.
            boolean xDone = false;
            boolean yDone = false;
            int dx = Math.abs(this.posX - this.homeX);
            int dy = Math.abs(this.posY - this.homeY);
            if (dx <= speed) {
                this.posX = this.homeX;
                xDone = true;
            }
            if (dy < speed) {
                this.posY = this.homeY;
                yDone = true;
            }
            if (xDone && yDone) {
                this.knockY = this.knockX = this.stateTimer = 0;
                this.stateFlag = 0;
            } else if (this.posX < this.homeX) {
                this.posX += speed;
                this.facing = (byte) 3;
            } else if (this.posX > this.homeX) {
                this.posX -= speed;
                this.facing = (byte) 2;
            } else if (this.posY > this.homeY) {
                this.posY -= speed;
                this.facing = (byte) 1;
            } else if (this.posY < this.homeY) {
                this.facing = (byte) 0;
                this.posY += speed;
            }
        }
    }

    /**
     * Only applies when targetIndex is set; the new home point gets up to 4 pixels of vertical
     * jitter unless the frame set is 4 or the type has not arrived.
     */
    public void moveTo(short x, short y) {
        if (this.targetIndex >= 0) {
            // Outside an attack, a call naming the spot the enemy already stands on just idles it.
            if (this.stateFlag != 3 && this.posX == x && this.posY == y) {
                this.stateFlag = 0;
                return;
            }
            this.homeX = x;
            if (Assets.enemyTypes[this.kind] == null || Assets.enemyTypes[this.kind].frameSet == 4) {
                this.homeY = y;
            } else {
                // nextInt() can be negative, so nextInt() % 8 ranges from -7 to 7 and homeY lands
                // between y - 11 and y + 3.
                this.homeY = (short) (y - 4 + GameCanvas.random.nextInt() % 8);
            }
            // An attack in progress keeps state 3; afterwards, state 2 and patrol() walk it to the
            // new home.
            if (this.stateFlag != 3) {
                this.stateFlag = 2;
            }
            // If the jitter left home on the current spot, the enemy idles at once.
            if (this.stateFlag != 3 && this.posX == this.homeX && this.posY == this.homeY) {
                this.stateFlag = 0;
            }
        }
    }

    /**
     * Applies a stat block: respawn delay, position or home, hit points, kind, damage, and a
     * random chase offset and leash radius.
     */
    public void configure(StatBlock info) {
        this.respawnDelay = info.respawnDelay;
        int[] offsets = new int[]{16, 32, 48, -16, -32, -48};
        // nextInt(5) picks indices 0 to 4, so each chase offset is one of 16, 32, 48, -16 or -32
        // pixels.
        this.offsetX = offsets[Actor.random.nextInt(5)];
        this.offsetY = offsets[Actor.random.nextInt(5)];
        if (this.frozen) {
            this.posX = info.x;
            this.posY = info.y;
        } else {
            this.homeX = info.x;
            this.homeY = info.y;
        }
        this.leashRadius = Actor.random.nextInt(10) + 6;
        // targetHp equal to hitPoints means no pending drop.
        super.targetHp = super.hitPoints = info.hitPoints;
        this.frameIndex = info.frameIndex;
        this.stateFlag = 0;
        this.stateTimer = 0;
        this.knockX = 0;
        this.knockY = 0;
        this.kind = info.kind;
        if (Assets.enemyTypes != null && Assets.enemyTypes[this.kind] != null) {
            speed = Assets.enemyTypes[this.kind].walkSpeed;
            this.iconOffsetY = Assets.enemyTypes[this.kind].iconOffsetY;
            if (Assets.enemyTypes[this.kind].image == null) {
                Assets.enemyTypes[this.kind].load();
            }
        }
        // The byte cast keeps the low 8 bits, so damage 200 becomes -56.
        this.attackDamage = (byte) info.damage;
        super.maxHitPoints = info.maxHitPoints;
        // This stops the 15 s stats request in update().
        this.initialized = true;
    }

    /**
     * Starts an attack on c: state 3 runs the behaviour made by SkillFactory, with slot stored in
     * attackDamage.
     */
    public final void setBehavior(MapCharacter c, int slot) {
        this.stateFlag = 3;
        this.knockY = this.knockX = this.stateTimer = 0;
        this.attackDamage = slot;
        this.attacker = c;
        this.behavior = SkillFactory.create(8, 4);
    }

    public void setBehavior(Vector items, byte deckType) {
        this.stateFlag = 3;
        this.knockY = this.knockX = this.stateTimer = 0;
        // Every kind enters state 3, but only kind 90 gets a new item behaviour aimed at the given
        // targets; other kinds keep their earlier behaviour, if any.
        if (this.kind == 90) {
            this.behavior = SkillFactory.makeItemBehavior();
            this.behavior.setTargets(items);
        }
    }

    /**
     * Frozen enemies ignore stun (Actor hops the others).
     */
    public void stun() {
        if (!this.frozen) {
            // A nonzero hopOffset also forces attackFrame 3 in both draw methods.
            super.hopOffset = -3;
            super.hopVelocity = -5;
        }
    }

    /**
     * Sets hit points and gives 20 ticks of stun, after which update() reapplies targetHp.
     */
    public void takeHit(int s) {
        // hitPoints changes at once, so a value of 0 or less lets update()'s death check switch to
        // state 8 on the next tick, unless the enemy is already dying or respawnDelay is -1, well
        // before the 20-tick countdown ends.
        super.targetHp = s;
        super.hitPoints = super.targetHp;
        super.hitCountdown = 20;
    }

    public final boolean isTargetable() {
        return true;
    }

    public final boolean isFrozen() {
        return this.frozen;
    }

    /**
     * Per-kind state handling, run every tick just before the state switch in update(); the
     * plain enemy has none, special kinds add their own (WallMonster handles state 5 here).
     */
    public void updateState() {
    }

    /**
     * Remembers the actor that hit this enemy: behaviours aim the enemy's shots at it.
     */
    public void attach(MapObject other) {
        this.attacker = (Actor) other;
    }
}
