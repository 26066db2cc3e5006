/*
 * Map effect drawn in two stages: a sprite rises at the start point up to an apex, and after a
 * short pause there a second animated sprite walks a precomputed straight path to the end point.
 * update moves the state on by one frame once the start delay has run out, and paint draws from
 * that state. Reaching the end spawns an impact effect, marks the effect finished and floats the
 * target's damage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RisingStrike extends MapEffect {
    private int[] xs;
    private int[] ys;
    private int totalDx;
    private int dy;
    private int step;
    private int stage;
    private int apexY;
    private int endX;
    private int endY;
    private int spriteIndex;
    private byte tick;
    private byte flip;
    private int delay;
    private boolean landed;
    private short spriteId;
    private Actor target = null;

    public RisingStrike(int x, int y, int endX, int endY, Actor target, int delay) {
        this.target = target;
        this.x = x;
        // Rising starts 30 px below y and stops 60 px above it, so at 10 px per update the climb
        // takes 9 updates.
        this.y = y + 30;
        this.endX = endX;
        this.endY = endY;
        this.spriteIndex = 15;
        this.apexY = y - 60;
        this.delay = delay;
        this.totalDx = this.endX - this.x;
        this.dy = this.endY - this.apexY;
        // There is one path point per 20 px of combined travel, with at least two; e.g. totalDx
        // 100 and dy 60 give 8 points. Points use integer division and start at (x, apexY), so the
        // last one falls short of the end until update overwrites it.
        int pointCount = (Math.abs(this.totalDx) + Math.abs(this.dy)) / 20;
        if (pointCount < 2) {
            pointCount = 2;
        }
        this.xs = new int[pointCount];
        this.ys = new int[pointCount];
        int index = 0;
        while (index < pointCount) {
            this.xs[index] = this.x + index * this.totalDx / pointCount;
            this.ys[index] = this.apexY + index * this.dy / pointCount;
            ++index;
        }
        this.spriteId = 55;
    }

    @Override
    public final void paint(Graphics graphics) {
        Image image;
        if (this.delay < 0) {
            Image image2;
            if (this.y > this.apexY && (image2 = Assets.getImage(this.spriteId)) != null) {
                // Draws one half of the sheet, switching halves on each update through flip;
                // anchor 3 centres the region on (x, y).
                graphics.drawRegion(image2, 0, this.flip * image2.getHeight() / 2, image2.getWidth(), image2.getHeight() / 2, 0, this.x, this.y, 3);
            }
            if (this.landed && (image = Assets.getImage(this.spriteIndex)) != null) {
                graphics.drawRegion(image, 0, this.tick * SkillShot.frameSizes[1][this.spriteIndex], SkillShot.frameSizes[0][this.spriteIndex], SkillShot.frameSizes[1][this.spriteIndex], 0, this.xs[this.step], this.ys[this.step], 3);
            }
        }
    }

    @Override
    public final void update() {
        this.tick = (byte)((this.tick + 1) % 3);
        this.flip = (byte)((this.flip + 1) % 2);
        if (this.delay >= 0) {
            --this.delay;
        }
        if (this.delay < 0) {
            if (this.y > this.apexY) {
                this.y -= 10;
            }
            // stage counts updates spent at the apex and stops at 7: effect 54 fires once at stage
            // 2, the path sprite appears at 6 and starts moving at 7.
            if (this.y <= this.apexY && this.stage <= 6) {
                ++this.stage;
            }
            if (this.stage == 2) {
                EffectList.addEffect(this.x, this.y, 54);
            }
            if (this.stage >= 6 && !this.landed) {
                this.landed = true;
            }
            if (this.stage > 6 && this.step < this.xs.length) {
                ++this.step;
            }
            // When step runs past the path it is clamped to the last index, and that point is
            // replaced by the exact end so the final frame lands there.
            if (this.step >= this.xs.length) {
                this.step = this.xs.length - 1;
                this.xs[this.step] = this.endX;
                this.ys[this.step] = this.endY;
                EffectList.addEffectBelow(this.endX, this.endY, 53);
                this.finished = true;
                if (this.target != null && this.target.damage != 0 && this.target.damage != 2000000) {
                    GameCanvas.world.showText(new StringBuffer("-").append(this.target.damage).toString(), 0, this.target.posX, this.target.posY + this.target.liftOffset - 15, 1, -2);
                }
            }
        }
    }
}
