package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A monster drawn in layers (body, eyes, arms) that throws bolts.
 * 
 */
public final class BoltMonster extends Enemy {

    /**
     * A set of {@link FrameAnimation}
     */
    private Vector particles = new Vector();

    /**
     * A set of {@link Actor} targets
     * for the attack in state 3.
     */
    private Vector units = new Vector();

    /**
     * The order in which the sprite's arm frames are shown
     */
    private byte[] offsets = { 4, 6, 5 };

    /**
     * A tick counter
     */
    private byte tick;

    /**
     * The secondary eye frame shown: 0 or 2,
     * reset to 0 on every update.
     */
    private byte flashTimer;

    /**
     * The current phase, which picks the eye frame (phase + 1).
     */
    private byte phase;

    /**
     * Ticks per cycle
     */
    private byte cycleLength = 10;

    /**
     * How many FrameAnimations state 5 has spawned.
     */
    private byte spawnCount = 0;

    /**
     * The attack mode; 1 fires bolts directly.
     */
    private byte waveMode;

    /**
     * When the next sprite reload is tried
     */
    private long nextSpawnTime = System.currentTimeMillis();

    /**
     * Each sprite layer is drawn at posX, with yOff lifting the body as tick grows. Overlays stay
     * anchored at posY and do not rise with it.
     */
    public final void draw(Graphics g) {
        // A dead monster draws no layers or particles, but its effects are still painted below.
        if (!dead) {
            // While the slot has no sprite, only a timed reload is attempted. Particles and the
            // superclass are still painted.
            if (Assets.enemyTypes[kind].sprite != null) {
                // Shadow
                g.drawImage(Assets.shadowImage, posX, posY + 15, 3);

                if (backOverlays != null) {
                    for (int i = 0; i < backOverlays.size(); i++) {
                        ((Overlay) backOverlays.elementAt(i)).draw(g, posX, posY);
                    }
                }

                // tick / 5 is 0..1 while cycleLength is 10 and 0..3 while it is 20, so the body
                // rises by up to 9 pixels.
                int i = tick / 5;
                int yOff = posY - i * 3; // rises slowly

                // The clamp comes after yOff is computed, so the rise still uses 3. The clamp
                // keeps the index inside the three-entry offsets array.
                if (i > 2) {
                    i = 2;
                }

                // Body
                Assets.enemyTypes[kind].sprite.draw(g, posX, yOff, 0, 0,
                        1);

                // Eyes
                Assets.enemyTypes[kind].sprite.draw(g, posX, yOff, phase
                        + 1, flashTimer, 1);

                // Left arm
                Assets.enemyTypes[kind].sprite.draw(g, posX, yOff,
                        offsets[i], 0, 1);

                // Right arm
                Assets.enemyTypes[kind].sprite.draw(g, posX, yOff,
                        offsets[i], 2, -1);

                // While casting lightning
                if (stateFlag == 3) {
                    // Layer 3 is drawn on top of the arms only while the state-3 attack runs.
                    Assets.enemyTypes[kind].sprite.draw(g, posX, yOff,
                            3, 0, 1);
                }

                if (frontOverlays != null) {
                    for (int b = 0; b < frontOverlays.size(); b++) {
                        ((Overlay) frontOverlays.elementAt(b)).draw(g, posX, posY);
                    }
                }

            } else if (System.currentTimeMillis() > nextSpawnTime) {

                // No sprite yet: try to load it again every 10 seconds
                nextSpawnTime = System.currentTimeMillis() + 10000;
                // Clearing loaded first makes load() try again instead of treating the slot as
                // done.
                Assets.enemyTypes[kind].loaded = false;
                Assets.enemyTypes[kind].load();

            }

            FrameAnimation anim;
            // Null entries are skipped rather than ending the loop.
            for (int i = 0, size = particles.size(); i < size; i++) {
                if ((anim = (FrameAnimation) particles.elementAt(i)) != null) {
                    anim.paint(g);
                }
            }
        }

        // The superclass paints even when finished is set.
        super.paintEffects(g);
    }

    /**
     * It cannot be stunned.
     */
    public final void stun() {
    }

    /**
     * Changes phase once hopOffset passes 20, and resets hopOffset.
     * @param loop the phase to change to.
     */
    private void advancePhase(int loop) {
        // The phase only changes once more than 20 updates have passed since the last change. A
        // new state therefore shows the old eye frame for a while.
        if (hopOffset > 20) {
            phase = (byte) loop;
            this.hopOffset = 0;
        }
    }

    /**
     * Calls the superclass.
     */
    public final void attach(MapObject actor) {
        super.attach(actor);
    }

    /**
     * Switches to state 5.
     */
    public final void knockback(int damage, int mCount) {

        // Both arguments are ignored; any event switches to the particle-spawning state 5.
        this.stateFlag = 5;
    }

    /**
     * One game-loop update.
     */
    public final void update() {

        updateOverlays();

        // hopOffset counts the updates since the last phase change and is read by advancePhase.
        hopOffset++;
        tick++;

        // cycleLength differs per state, 10 or 20, so tick wraps at whichever length the previous
        // update set.
        if (tick >= this.cycleLength) {
            // Because the wrap uses >=, switching from 20 to 10 while tick is 10..19 resets tick
            // on the next update.
            tick = 0;
        }

        // The eye flash lasts a single update unless state 2 sets it again.
        flashTimer = 0;

        FrameAnimation anim;
        for (int i = 0; i < this.particles.size(); i++) {

            if ((anim = (FrameAnimation) this.particles.elementAt(i)) != null) {

                anim.update();

                // Finished animations are dropped. finished is raised only when this removal empties
                // the list.
                if (anim.finished) {

                    // removeElement takes out the first matching entry, which is this one unless
                    // it appears twice.
                    this.particles.removeElement(anim);
                    // the one moved into its place is ticked next
                    --i;

                    if (this.particles.size() == 0) {
                        finished = true;
                    }
                }
            }
        }

        switch (this.stateFlag) {

        case 0:
            this.cycleLength = 10;
            this.advancePhase(1);
            break;

        case 2:

            this.cycleLength = 10;
            this.advancePhase(0);

            // Draw the eyes
            if ((tick / 5) == 1 && phase == 0) {
                flashTimer = 2;
            }

            // Only state 2 moves the monster.
            patrol();

            break;

        // casting lightning
        case 3:

            // The longer 20-tick cycle is what lets tick / 5 reach 3 below.
            this.cycleLength = 20;
            this.advancePhase(0);

            super.stateTimer++;

            // The attack fires only when tick is 15..19 and more than 20 updates have passed since
            // begin().
            if ((tick / 5) > 2) {

                if (super.stateTimer > 20) {

                    super.stateTimer = 0;

                    // Returning to state 2 makes the attack fire once per begin() call.
                    this.stateFlag = 2;

                    // When it fires, tick / 5 is always 3, so every bolt starts 9 pixels above
                    // posY and 25 pixels out on its side.
                    if (waveMode == 1) {

                        // The side picks a factor of -1 or +1 that mirrors offsets to the left or
                        // right.
                        byte[] corrector = { -1, 1 };

                        // Fire bolts straight out to both sides
                        for (int i = 0; i < 30; i++) {

                            // These bolts carry damage 0 and no damage text, so each one lingers
                            // after landing.
                            Bolt projectile = new Bolt();

                            // The side is drawn again for every bolt, so the two sides are filled
                            // independently.
                            int side = Assets.randomInt(2);

                            // Each bolt starts 25 pixels to the chosen side at the raised body
                            // height. It aims a random distance further out on that side and 20 or
                            // more pixels below, with speed byte 15 plus randomInt(10).
                            projectile.launch(posX + corrector[side] * 25,
                                    posY - (tick / 5) * 3,
                                    0,
                                    posX + Assets.randomInt(200) * corrector[side]
                                            - 10 * corrector[side],
                                    posY + 20 + Assets.randomInt(150),
                                    (byte) (15 + Assets.randomInt(10)), false);

                            WorldScreen.projectiles.addElement(projectile);
                        }

                        // One bolt aimed at each target
                        for (int i = 0; i < units.size(); i++) {

                            // Each stored target gets one aimed bolt at its current position and
                            // heading, with speed byte 20.
                            Actor u = (Actor) units.elementAt(i);

                            Bolt projectile = new Bolt();

                            int side = Assets.randomInt(2);

                            // These pass showDamage true, so "-damage" appears at the target on
                            // arrival.
                            projectile.launch(posX + corrector[side] * 25,
                                    posY - (tick / 5) * 3,
                                    u.damage,
                                    u.posX,
                                    u.posY,
                                    (byte) 20, true);

                            WorldScreen.projectiles.addElement(projectile);
                        }

                    } else {

                        // Strike indirectly
                        for (int i = 0; i < units.size(); i++) {

                            Actor u = (Actor) units.elementAt(i);

                            // In the other mode each target gets a homing effect added to the
                            // shared overlay list instead of a projectile.
                            FallingStrike homing =
                                    new FallingStrike(u.posX, u.posY, u.damage);

                            EffectList.overlay.addElement(homing);
                        }
                    }
                }
            }

            break;

        // Spawn up to 15 FrameAnimations at random places
        case 5:

            advancePhase(1);

            // spawnCount caps state 5 at 15 animations in total.
            if (this.spawnCount < 15) {
                // spawnCount is private and is never reset, so after 15 spawns, later entries into
                // state 5 add nothing.
                this.spawnCount++;

                // The generator is reseeded from the clock each update, so spawns within the same
                // millisecond land at the same offset.
                Random r =
                        new Random(System.currentTimeMillis());

                // abs of a remainder by 25 or 35 gives 0..24 and 0..34, so particles land from
                // posX - 12 to posX + 12 and from posY - 30 to posY + 4.
                this.particles.addElement(new FrameAnimation(this.posX - 12
                        + (MathUtil.abs(r.nextInt() % 25)), this.posY - 30
                        + (MathUtil.abs(r.nextInt() % 35))));
            }

            break;
        }

        updateEffects();
    }

    /**
     * Sets stateFlag to 3 and keeps the targets;
     * the bolts are made in update().
     *
     * @param v a vector of Actors
     * @param wM the attack mode
     */
    public final void setBehavior(Vector v, byte wM) {

        // The vector is kept by reference; it is read later when the attack fires in update().
        this.units = v;
        // State 3 is entered immediately, but the attack waits for the stateTimer and tick checks
        // in update().
        this.stateFlag = 3;
        // The knockback is zeroed for the attack, and stateTimer is restarted so the
        // 20-update wait counts from here.
        super.knockX = 0;
        super.knockY = 0;
        super.stateTimer = 0;
        this.waveMode = wM;
    }

    /**
     * Calls the superclass, then sets the sprite type's movable,
     * the reload time and iconOffsetY.
     *
     * @param stats the StatBlock to apply
     */
    public final void configure(StatBlock stats) {
        super.configure(stats);

        // Pushing nextSpawnTime 10 seconds ahead delays the first reload attempt in paint().
        Assets.enemyTypes[kind].movable = 50;
        nextSpawnTime = System.currentTimeMillis() + 10000;
        iconOffsetY = 100;
    }
}
