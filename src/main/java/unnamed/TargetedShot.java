/*
 * A map effect that launches a shot from a point offset from an actor and steers it into the actor
 * on each update. The direction (0 to 3) and the side choose the launch point and the aim offset.
 * Each update re-aims at the target's current position, moves speed pixels along that angle and
 * drops a trail effect. On overlap it adds an impact effect, removes itself from
 * EffectList.overlay and applies the target's damage with a popup. Side 1 draws a rotated region
 * of image 4; other sides draw a 20x20 region of image 31 with a transform chosen by the
 * direction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TargetedShot extends MapEffect {
    private int targetX;
    private int targetY;
    private int speed;
    private int stepX;
    private int stepY;
    private int angle;
    private Actor target;
    private int direction;
    private int side;
    private int distX;
    private int distY;
    private int frameIndex;
    private int targetHeight;

    /**
     * Side 0 starts 100 pixels out on both axes: upper left for direction 0, upper right for 1,
     * lower right for 2, lower left for any other value. Side 1 starts 200 pixels above the target
     * and within 20 pixels of it horizontally.
     */
    public TargetedShot(Actor target, int direction, int side, int speed) {
        this.target = target;
        this.direction = direction;
        if (direction == 0) {
            this.x = target.posX - (side == 0 ? 100 : 20);
            this.y = target.posY - 100 - (side == 0 ? 0 : 100);
            this.targetX = target.posX + (side == 0 ? 0 : -20);
        } else if (direction == 1) {
            this.x = target.posX + (side == 0 ? 100 : -10);
            this.y = target.posY - 100 - (side == 0 ? 0 : 100);
            this.targetX = target.posX + (side == 0 ? 0 : -10);
        } else if (direction == 2) {
            this.x = target.posX + (side == 0 ? 100 : 10);
            this.y = target.posY + (side == 0 ? 100 : -200);
            this.targetX = target.posX + (side == 0 ? 0 : 10);
        } else {
            this.x = target.posX - (side == 0 ? 100 : 20);
            this.y = target.posY + (side == 0 ? 100 : -200);
            this.targetX = target.posX + (side == 0 ? 0 : 20);
        }

        this.targetY = target.posY;
        this.side = side;
        this.angle = MathUtil.angle(this.x - target.posX, target.posY - (target.height >> 1) - this.y);
        this.speed = speed;
        // The first update recomputes the angle and step before moving, so the values set here are
        // replaced.
        this.stepX = speed * MathUtil.cos(this.angle) >> 10;
        this.stepY = speed * MathUtil.sin(this.angle) >> 10;
        // The height is captured once, and every later aim and hit test uses this copy.
        this.targetHeight = target.height;
    }

    public final void update() {
        // Side 0 aims 4 to 8 pixels beside the target. Side 1 keeps its launch offset of 10 or 20
        // pixels.
        if (this.target != null) {
            if (this.direction == 0) {
                this.targetX = this.target.posX + (this.side == 0 ? -4 : -20);
                this.targetY = this.target.posY;
            } else if (this.direction == 1) {
                this.targetX = this.target.posX + (this.side == 0 ? 8 : -10);
                this.targetY = this.target.posY;
            } else if (this.direction == 2) {
                this.targetX = this.target.posX + (this.side == 0 ? 4 : 10);
                this.targetY = this.target.posY;
            } else {
                this.targetX = this.target.posX + (this.side == 0 ? -8 : 20);
                this.targetY = this.target.posY;
            }
        }

        this.distX = this.targetX - this.x;
        // Aims at the target's vertical middle, half the captured height above targetY.
        this.distY = this.targetY - (this.targetHeight >> 1) - this.y;
        this.angle = MathUtil.angle(this.distX, this.distY);
        this.stepX = this.speed * MathUtil.cos(this.angle) >> 10;
        this.stepY = this.speed * MathUtil.sin(this.angle) >> 10;
        this.x += this.stepX;
        this.y += this.stepY;
        EffectList.addEffectBelow(this.x, this.y, this.side == 0 ? 32 : 29);
        // Hit test: a 40x40 box around the shot against a box reaching targetHeight/2 to each side
        // of the aim point. For example, targetHeight 40 gives plus or minus 20 around (targetX,
        // targetY).
        if (Assets.overlaps((long)(this.x - 20), (long)(this.x + 20), (long)(this.targetX - this.targetHeight / 2), (long)(this.targetX + this.targetHeight / 2), (long)(this.y - 20), (long)(this.y + 20), (long)(this.targetY - this.targetHeight / 2), (long)(this.targetY + this.targetHeight / 2))) {
            EffectList.addEffect(this.targetX, this.targetY - 10, this.side == 0 ? 38 : 30);
            // After removal, the rest of this update still runs.
            EffectList.overlay.removeElement(this);
            if (this.target != null) {
                // Damage is read before applyDamage so the popup shows the value of this hit.
                int damage = this.target.damage;
                this.target.applyDamage();
                GameCanvas.world.showText("-".concat(String.valueOf(damage)), 0, this.target.posX, this.target.posY + this.target.liftOffset - 15, 1, -2);
            }
        }

        // frameIndex is passed to drawRegion as the Sprite transform. Direction 0 uses 0 (none), 1
        // uses 2 (mirror), 3 uses 1 (mirror plus 180 degrees), and any other value uses 7 (mirror
        // plus 90 degrees).
        if (this.side != 1) {
            if (this.direction == 0) {
                this.frameIndex = 0;
            } else if (this.direction == 1) {
                this.frameIndex = 2;
            } else if (this.direction == 3) {
                this.frameIndex = 1;
            } else {
                this.frameIndex = 7;
            }
        }

    }

    public final void paint(Graphics graphics) {
        // Side 1 draws a 24x24 region of image 4 rotated 90 degrees (transform 5) and centred on
        // the shot (anchor 3).
        if (this.side == 1) {
            if (Assets.getImage(4) != null) {
                graphics.drawRegion(Assets.getImage(4), 0, 0, 24, 24, 5, this.x, this.y, 3);
            }
        } else if (Assets.getImage(31) != null) {
            graphics.drawRegion(Assets.getImage(31), 0, 0, 20, 20, this.frameIndex, this.x, this.y, 3);
        }
    }
}
