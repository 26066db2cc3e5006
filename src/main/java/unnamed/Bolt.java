/*
 * A projectile that flies in a straight line from a start point to a target, drawn as a
 * directional sprite with a separate shadow. launch must run first: it sets the speed and both
 * headings, and update then steps the sprite point (x, y) and the shadow point (renderX, renderY)
 * toward the target each tick. On arrival the bolt either shows its damage and leaves
 * WorldScreen.projectiles, or lies on the ground for a random number of ticks before leaving.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Bolt extends Entity {

    public final void launch(int currentX, int currentY, int damage, int endX, int endY, byte speed, boolean showDamage) {
        this.damage = damage;
        this.showDamage = showDamage;
        this.speed = speed;
        int dx = endX - currentX, dy = endY - currentY;
        this.x = (this.renderX = (short) currentX);
        this.y = (short) currentY;
        this.targetX = (short) endX;
        this.targetY = (short) endY;
        // The shadow starts 30 pixels below the sprite point, and both paths end at the target, so
        // the sprite appears to come down onto its shadow.
        this.renderY = (short) (currentY + 30);
        this.angle = (byte) SkillShot.angleToIndex(MathUtil.angle(dx, -dy));
        // dirX and dirY are both headings, not components: dirX aims the sprite point and dirY
        // aims the shadow point from its lowered start.
        this.dirX = (short) MathUtil.angle(endX - currentX, -(endY - currentY));
        this.dirY = (short) MathUtil.angle(endX - this.renderX, -(endY - this.renderY));
    }

    public final void init(int currentX, int currentY, int travelTime, int frameSpeed, byte damage, Actor attackerItem, Actor targetItem) {
    }

    public final void setParam(int damage) {
    }

    public final void update() {
        // Each step is speed times the cosine or sine, shifted right by 10 (divided by 1024); the
        // sine is negated because screen y grows downward.
        int n = this.speed * MathUtil.cos(this.dirX) >> 10;
        int n2 = -(this.speed * MathUtil.sin(this.dirX)) >> 10;
        this.x += n;
        this.y += n2;
        int n3 = this.speed * MathUtil.cos(this.dirY) >> 10;
        int n4 = -(this.speed * MathUtil.sin(this.dirY)) >> 10;
        this.renderX += n3;
        this.renderY += n4;
        // Arrival is tested only on the sprite point and only while lifeTicks is 0; within two
        // steps (speed 6 gives 12) both points snap to the target, since the shadow moves on a
        // different path.
        if (this.lifeTicks == 0 && MathUtil.distance(
                (int) this.targetX, (int) this.targetY,
                (int) this.x, (int) this.y) <= (this.speed << 1)) {
            this.x = (this.renderX = this.targetX);
            this.y = (this.renderY = this.targetY);
            this.speed = 0;
            if (!this.showDamage) {
                this.lifeTicks = (byte) (Assets.randomInt(30) + 20);
                // Vector.removeElement below drops the first occurrence, so if the bolt is already
                // listed, this append leaves it listed once, at the end, while it counts down.
                WorldScreen.projectiles.addElement(this);
                EffectList.addEffect((int) this.x, (short) (this.y + 10), 12);
            } else {
                if (this.damage != 0) {
                    GameCanvas.world.showText("-" + this.damage,
                            0, (int) this.x, this.y - 15, 1, -2);
                }
                EffectList.addEffectBelow(this.x, (this.y - 20), 12);
            }
            WorldScreen.projectiles.removeElement(this);
        } else if (MathUtil.distance(this.targetX, this.targetY, this.x, this.y) > 1000) {
            WorldScreen.projectiles.removeElement(this);
        }
        if (this.lifeTicks > 0 && --this.lifeTicks == 0) {
            WorldScreen.projectiles.removeElement(this);
        }
    }

    public final void paint(Graphics graphics) {
        if (Assets.getImage(this.kind) != null) {
            graphics.drawImage(Assets.shadowImage, (int) this.renderX, (int) this.renderY, 17);
            Image image;
            if ((image = Assets.getImage(this.kind)) != null) {
                graphics.drawRegion(image,
                        0, SkillShot.frameRowTable[this.angle] * SkillShot.frameSizes[1][this.kind],
                        SkillShot.frameSizes[0][this.kind], SkillShot.frameSizes[1][this.kind],
                        SkillShot.transformTable[this.angle],
                        (int) this.x, (int) this.y, 3);
            }
        }
    }

    private byte kind = 6;
    private byte angle, speed, lifeTicks = 0;
    private short x, y, renderX, renderY, targetX, targetY, dirX, dirY;
    private boolean showDamage;
    private int damage;
}
