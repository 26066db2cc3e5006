/*
 * Projectile-list entry that applies its hit to the target on creation: it stuns the target, adds
 * an effect and shows the target's damage as text. Each update then turns angle by 30 degrees, up
 * or down as chosen at random, and moves targetAngle by angleStep while the two differ. Whenever
 * targetAngle is a multiple of 30 it asks the HUD to spawn an effect at the caster's starting
 * point. After targetAngle has wrapped maxLaps times, the entry removes itself from
 * WorldScreen.projectiles.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RotatingEffect extends Entity {
    private boolean clockwise;
    private int angle;
    private int originX;
    private int originY;
    private int targetAngle;
    private int maxLaps;
    private int laps;
    private int angleStep;

    /**
     * angle and targetAngle start equal at 0 or 360 and then move in step, so laps counts full
     * turns; maxLaps comes from random.nextInt(3) plus one.
     */
    public RotatingEffect(Actor caster, Actor target, int sel) {
        this.originX = caster.posX;
        this.originY = caster.posY;
        this.angleStep = 30;
        boolean left = (MathUtil.abs(GameCanvas.random.nextInt(2)) == 0);
        this.maxLaps = MathUtil.abs(GameCanvas.random.nextInt(3)) + 1;
        this.clockwise = left;
        if (left) {
            this.targetAngle = 0;
            this.angle = 0;
        } else {
            this.targetAngle = 360;
            this.angle = 360;
        }
        if (target != null) {
            int damage = target.damage;
            target.stun();
            EffectList.addEffect(target.posX, target.posY + target.liftOffset - 10, 11);
            GameCanvas.world.showText("-" + String.valueOf(damage), 0, target.posX, target.posY + target.liftOffset - 15, 1, -2);
        }
    }

    // No drawing, ticking or hit handling for this effect
    @Override
    public final void paint(Graphics g) {}

    @Override
    public final void setParam(int hitCombo) {}

    @Override
    public final void init(int attackerPosX, int attackerPosY, int attackerPower, int attackerLevel, byte hitType, Actor attacker, Actor weapon) {}

    /**
     * The first lap takes 13 updates (0 up to 390, which wraps) and each later lap 12, so maxLaps
     * 2 ends after 25 updates.
     */
    public final void update() {
        // Rotate the angle indicator
        if (this.clockwise) {
            this.angle += 30;
            if (this.angle > 360) this.angle -= 360;
            if (this.targetAngle != this.angle) {
                this.targetAngle += this.angleStep;
                if (this.targetAngle > 360) { this.targetAngle -= 360; this.laps++; }
            }
        } else {
            this.angle -= 30;
            if (this.angle < 0) this.angle += 360;
            if (this.targetAngle != this.angle) {
                this.targetAngle -= this.angleStep;
                if (this.targetAngle < 0) { this.targetAngle += 360; this.laps++; }
            }
        }
        if (this.laps >= this.maxLaps) {
            // Removal happens only while the entry is still listed, and laps restarts at 0.
            if (WorldScreen.projectiles.contains(this)) WorldScreen.projectiles.removeElement(this);
            this.laps = 0;
        }
        // With 30-degree steps from 0 or 360, this holds on each update.
        if (this.targetAngle % 30 == 0) {
            GameCanvas.hud.spawnEffect(this.targetAngle, null, null, 1, false, 0, 0, this.originX, this.originY, true);
        }
    }

}
