/*
 * A map effect that drops image 60 from a start point and lets it bounce until it settles. The
 * constructor picks a random sideways speed, a bounce force, a ground line of y-10, y+12 or y, and
 * a start delay of 0 or 1 frame. Each update applies gravity until the force falls to 2 or less.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BouncingItem extends MapEffect {
    private int velX;
    private int velY;
    private int bounceForce;
    private int groundY;
    private int delay;
    private int[] offsets;
    private int[] delays;

    public BouncingItem(int x, int y) {
        this.offsets = new int[]{-10, 12, 0};
        this.delays = new int[]{0, 1};
        this.x = x;
        this.y = y;
        this.velX = Assets.randomRange(-1, 3);
        this.bounceForce = Assets.randomRange(5, 10);
        this.groundY = y + this.offsets[Math.abs(GameCanvas.random.nextInt() % this.offsets.length)];
        this.delay = this.delays[MathUtil.abs(GameCanvas.random.nextInt() % this.delays.length)];
    }

    public final void paint(Graphics graphics) {
        Image image = Assets.getImage(60);
        if (image != null) {
            graphics.drawImage(image, this.x, this.y, 3);
        }

    }

    public final void update() {
        // The delay counts down to -1, and movement starts on the frame it goes negative: a delay
        // of 0 moves on the first update, a delay of 1 on the second.
        if (this.delay >= 0) {
            --this.delay;
        }

        if (this.delay < 0) {
            this.x += this.velX;
            this.y += this.velY;
            if (this.velY < 10) {
                this.velY += 2;
            }

            // bounce on the ground, losing two thirds of the force each time
            if (this.y >= this.groundY) {
                this.velY = -this.bounceForce;
                this.bounceForce /= 3;
            }

            // The effect ends after the landing that cuts the force to 2 or less. A force of 9
            // bounces at 9, then at 3 (leaving 1) and finishes; a force of 5 finishes at its first
            // landing.
            if (this.bounceForce <= 2) {
                this.velX = 0;
                this.finished = true;
            }

        }
    }
}
