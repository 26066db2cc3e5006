/*
 * An enemy whose update runs a state machine on stateFlag and whose draw paints it from the shared
 * enemy sprite sheet, with overlays and hit particles on top. State 2 walks via patrol, state 3
 * shows the attack result over the attacker and launches SeekerMissile objects into
 * EffectList.overlay, and knockback puts it into state 5, where it slides and spawns particles.
 * Hit points fall when hitCountdown runs out, and reaching 0 moves it to state 4.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MissileMonster extends Enemy {

    /**
     * Hit particles drawn over the monster; a removal that empties this list sets finished.
     */
    private Vector particles = new Vector();
    /**
     * Transforms by frame code: codes 0-3 draw unchanged (0) and 4-7 mirrored (2,
     * Sprite.TRANS_MIRROR); frame codes must stay below 8, as code / 4 indexes this two-entry
     * array.
     */
    private static int[] rowOffsets = {0, 2};
    /**
     * Counts particles spawned in state 5, capping them at 15.
     */
    private byte spawnCount = 0;

    public final void draw(Graphics g) {
        // The frame only toggles between 0 and 1 while the sprite is off the ground (hopOffset
        // nonzero).
        if (super.hopOffset != 0) {
            super.attackFrame++;
            if (super.attackFrame > 1) {
                super.attackFrame = 0;
            }
        }

        int t, x1, y1;
        int m = 0;
        if (Assets.enemyTypes[super.kind] != null) {
            m = Enemy.FRAME_TABLE[Assets.enemyTypes[super.kind].frameSet][super.facing][super.attackFrame];
            g.drawImage(Assets.shadowImage, super.posX, super.posY, 3);

            if (backOverlays != null) {
                int mm = backOverlays.size();
                for (int i = 0; i < mm; ++i) {
                    Overlay f = (Overlay) backOverlays.elementAt(i);
                    f.draw(g, super.posX, super.posY);
                }
            }
            // A frame code splits into a row (code % 4) and a transform (code / 4): code 6 draws
            // row 2 mirrored.
            t = (m / 4);
            y1 = m % 4;
            x1 = 0;
            // The source region is always taken from column zero; driftX, driftY and hopOffset only
            // shift where it lands, never the logical position.
            g.drawRegion(Assets.enemyTypes[super.kind].image, x1,
                    y1 * Assets.enemyTypes[super.kind].frameHeight,
                    Assets.enemyTypes[super.kind].frameWidth,
                    Assets.enemyTypes[super.kind].frameHeight,
                    rowOffsets[t], super.posX
                    - Assets.enemyTypes[super.kind].offsetX + super.driftX, super.posY
                    - Assets.enemyTypes[super.kind].offsetY
                    + super.driftY + super.hopOffset, 0);

            if (super.frontOverlays != null) {
                int mm = super.frontOverlays.size();
                for (int i = 0; i < mm; ++i) {
                    Overlay f = (Overlay) super.frontOverlays.elementAt(i);
                    f.draw(g, super.posX, super.posY);
                }
            }
        }

        FrameAnimation f = null;
        // Particles are painted last, and even when the enemy type is not loaded.
        for (int i = 0, m1 = this.particles.size(); i < m1; i++) {
            if ((f = (FrameAnimation) this.particles.elementAt(i)) != null) {
                f.paint(g);
            }
        }
    }

    public final void stun() {
    }

    public final void attach(MapObject owner) {
        super.attach(owner);
    }

    public final void knockback(int offsetX, int offsetY) {
        super.stateFlag = 5;

    }

    public final void update() {
        for (int i = 0; i < this.particles.size(); i++) {
            FrameAnimation f = (FrameAnimation) this.particles.elementAt(i);
            if (f != null) {
                f.update();
                if (f.finished) {
                    this.particles.removeElement(f);
                    // finished is set only when a removal empties the list, so a monster that
                    // never spawned particles is not marked here.
                    if (this.particles.size() == 0) {
                        super.finished = true;
                    }
                }
            }
        }
        super.updateOverlays();

        // A negative hopOffset is a lift that falls back with growing speed and clamps at zero,
        // so it never overshoots below the ground.
        if (super.hopOffset < 0) {
            // Example: hopOffset -6 with hopVelocity 1 goes -5, -3, then 0.
            super.hopOffset += super.hopVelocity;
            super.hopVelocity++;

            if (super.hopOffset > 0) {
                super.hopOffset = 0;
            }
        }

        // Push decays by one per tick toward 0: pushX 3 adds 3, 2, 1, for a drift of 6.
        super.driftX += this.pushX;
        super.driftY += pushY;

        if (this.pushX > 0) {
            this.pushX--;
        }
        if (this.pushX < 0) {
            this.pushX++;
        }
        if (pushY > 0) {
            pushY--;
        }
        if (pushY < 0) {
            pushY++;
        }

        // Once both pushes stop, drift above 1 halves each tick (6, 3, 1, 0); drift of 1 or less,
        // negative included, goes straight to 0.
        if (this.pushX == 0 && pushY == 0) {
            if (super.driftX > 1) {
                super.driftX >>= 1;
            } else {
                super.driftX = 0;
            }
            if (super.driftY > 1) {
                super.driftY >>= 1;
            } else {
                super.driftY = 0;
            }
        }
        if (super.hitCountdown > 0) {
            super.hitCountdown--;
            if (super.hitCountdown == 0) {
                // When the countdown runs out, hit points drop to targetHp (floored at zero); reaching
                // 0 hit points switches to state 4.
                if (super.targetHp < 0) {
                    super.targetHp = 0;
                }
                // Hit points only drop here; the targetHp == 0 test also lifts negative hit points
                // to 0, so the death check below holds.
                if (((super.hitPoints > super.targetHp) || (super.targetHp == 0))) {
                    super.hitPoints = super.targetHp;
                }
                if (super.hitPoints == 0) {
                    super.stateFlag = 4;
                }
            }
        }

        switch (super.stateFlag) {
            case 0:
                super.attackFrame = 0;
                return;
            case 2: //Move to the point
                // stateTimer cycles 1..6 then 0, giving frames 0, 0, 1, 1, 1, 1, 0 while patrol
                // moves the monster.
                this.stateTimer++;
                if (this.stateTimer > 6) {
                    this.stateTimer = 0;
                }
                if (this.stateTimer > 2) {
                    super.attackFrame = 1;
                } else {
                    super.attackFrame = 0;
                }
                patrol();
                break;
            case 3: //Attack, fire shots
                super.attackFrame = 2;
                this.stateTimer++;
                // Entered with stateTimer 0, the timer runs 1..11, firing at 3 and 9 (two shots)
                // before returning to state 2 at 11.
                if (this.stateTimer % 6 == 3) {

                    // The result text is shown over the attacker, raised by its liftOffset, on the
                    // same tick the missile is launched.
                    if (this.attackDamage != 0) {
                        GameCanvas.world.showText("-" + this.attackDamage, 0, super.attacker.posX, super.attacker.posY + super.attacker.liftOffset - 15, 1, -2);
                    } else {
                        GameCanvas.world.showText("MISS", 0, super.attacker.posX, super.attacker.posY + super.attacker.liftOffset - 15, 1, -2);
                    }

                    SeekerMissile missile = null;

                    // Frame codes below 4 spawn the missile 20 pixels left of the sprite, others
                    // 20 pixels right; without the type the code is 0, as draw takes it.
                    if (Assets.enemyTypes[super.kind] == null || Enemy.FRAME_TABLE[Assets.enemyTypes[super.kind].frameSet][super.facing][super.attackFrame] < 4) {
                        missile = new SeekerMissile(super.attacker, super.posX - 20, super.posY - 30);
                    } else {
                        missile = new SeekerMissile(super.attacker, super.posX + 20, super.posY - 30);
                    }
                    EffectList.overlay.addElement(missile);
                }
                if (this.stateTimer > 10) {
                    this.stateTimer = 0;
                    super.stateFlag = 2;
                }
                break;
            case 4: //Dying
                return;
            case 5: //Hit
                super.attackFrame = 3;
                super.stateTimer++;

                // The knock speed halves each tick: knockX 8 moves the monster 8, 4, 2, 1.
                super.posX += super.knockX;
                super.posY += knockY;
                super.knockX >>= 1;
                this.knockY >>= 1;
                if (spawnCount < 15) {
                    spawnCount++;
                    // The offsets are the absolute value of nextInt modulo 25 and 35, placing
                    // particles from posX-12 to posX+12 and from posY-30 to posY+4.
                    Random ran = new Random(System.currentTimeMillis());
                    this.particles.addElement(new FrameAnimation((this.posX - 12) + MathUtil.abs(ran.nextInt() % 25), (this.posY - 30) + MathUtil.abs(ran.nextInt() % 35)));
                }
            
        }
    }

}
