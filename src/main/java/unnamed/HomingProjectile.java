/*
 * A map effect that flies image 17 toward an actor at speed 12, re-aiming at the actor's current
 * position on every update. Each update advances a 12-entry animation (four frames, each held for
 * three updates) and moves one step along the angle from MathUtil. An axis snaps to the target
 * once it is within that step. On arrival it adds effect 48, shows the damage above the target and
 * calls applyDamage. While both coordinates still differ from the target, it drops a trail effect
 * every other tick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HomingProjectile extends MapEffect {
    private int dx;
    private int dy;
    private int angle;
    private Actor target;
    private int targetX;
    private int targetY;
    private int distX;
    private int distY;
    private short stepX;
    private short stepY;
    private short speed;
    private short size;
    private int imageId;
    private byte frameIndex;
    private byte[] frames;
    private int frame;
    private boolean reachedX;
    private boolean reachedY;

    public HomingProjectile(int x, int y, Actor target) {
        this.frames = new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3};
        this.x = x;
        this.y = y;
        this.target = target;
        this.targetX = target.posX;
        this.targetY = target.posY;
        this.imageId = 17;
        this.speed = 12;
        // The first aim point sits 5 pixels below the target's position; because target is never
        // null, update replaces it with posY.
        this.targetY += 5;
        this.size = 1;
    }

    public final void paint(Graphics graphics) {
        if (Assets.getImage(this.imageId) != null) {
            graphics.drawRegion(Assets.getImage(this.imageId), 0, this.frame * SkillShot.frameSizes[1][this.imageId], SkillShot.frameSizes[0][this.imageId], SkillShot.frameSizes[1][this.imageId], 0, this.x, this.y, 3);
        }
    }

    public final void update() {
        ++this.frameIndex;
        if (this.frameIndex > this.frames.length - 1) {
            this.frameIndex = 0;
        }

        this.frame = this.frames[this.frameIndex];
        if (this.target != null) {
            this.targetX = this.target.posX;
            this.targetY = this.target.posY;
        }

        this.dx = (short)(this.targetX - this.x);
        // The aim sits size/2 pixels above targetY, which is 0 pixels for size 1.
        this.dy = (short)(this.targetY - (this.size >> 1) - super.y);
        this.angle = MathUtil.angle(this.dx, this.dy);
        // speed times the cos or sin value, shifted right by 10, gives this frame's step in
        // pixels, truncated toward negative infinity.
        this.stepX = (short)(this.speed * MathUtil.cos(this.angle) >> 10);
        this.stepY = (short)(this.speed * MathUtil.sin(this.angle) >> 10);
        this.x += this.stepX;
        super.y += this.stepY;
        this.distX = MathUtil.abs(this.x - this.targetX);
        this.distY = MathUtil.abs(super.y - this.targetY);
        // An axis snaps once its remaining distance is within this frame's step. A negative step
        // never passes this test, so that axis relies on the 10-pixel distance check below.
        if (this.distX <= this.stepX) {
            this.x = (short)this.targetX;
            this.reachedX = true;
        }

        if (this.distY < this.stepY) {
            super.y = (short)this.targetY;
            this.reachedY = true;
        }

        // Arrival means both axes have snapped, or the shot is within 10 pixels by
        // MathUtil.distance. The damage text is built before applyDamage runs.
        if (this.reachedX && this.reachedY || MathUtil.distance(this.x, super.y, this.targetX, this.targetY) <= 10) {
            this.x = this.targetX;
            super.y = this.targetY;
            EffectList.addEffect(this.x, super.y, 48);
            this.finished = true;
            GameCanvas.world.showText((new StringBuffer("-")).append(this.target.damage).toString(), 0, this.target.posX, this.target.posY + this.target.liftOffset - 15, 1, -2);
            this.target.applyDamage();
        }

        // The trail is drawn only while neither coordinate equals the target's, and only on even
        // frameTick values.
        if (this.x != this.targetX && super.y != this.targetY) {
            if (GameCanvas.frameTick % 2 == 0) {
                EffectList.addEffectBelow(this.x, super.y - 5, 15);
            }
        }

    }
}
