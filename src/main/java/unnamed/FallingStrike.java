/*
 * Projectile effect that starts 100 pixels left of and 200 pixels above a target point and speeds
 * toward it, leaving a trail on every update. On arrival it shows a damage number, removes itself
 * from the overlay list and adds a Swarm at the target.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FallingStrike extends MapEffect {
    private int targetX;
    private int targetY;
    private int elapsed;
    private int amount;
    private byte frame;

    public FallingStrike(int targetX, int targetY, int amount) {
        this.targetX = targetX;
        this.targetY = targetY;
        x = targetX - 100;
        super.y  = targetY - 200;
        elapsed = 1;
        this.amount = amount;
    }

    public final void update() {
        elapsed++;
        EffectList.addEffectBelow(x, super.y, 32);
        int angle = MathUtil.angle(targetX - x, -(targetY - super.y));
        // The step grows with elapsed, and the shift right by 10 divides the product with the trig
        // value by 1024.
        int dx = (elapsed * MathUtil.cos(angle)) >> 10;
        int dy = -(elapsed * MathUtil.sin(angle)) >> 10;
        x += dx;
        this.y += dy;
        // Arrival is tested against elapsed, which is the growing step size, so a fast strike
        // still stops near the target.
        if (MathUtil.distance(x, this.y, targetX, targetY) <= elapsed) {
            // An amount of 2000000 shows no damage text.
            if (amount != 2000000)
                GameCanvas.world.showText(new StringBuffer("-").append(amount).toString(), 0, x, this.y - 15, 1, -2);
            EffectList.overlay.removeElement(this);
            Swarm swarm = new Swarm(targetX, targetY, 28, 3, 32, 31, false, false);
            EffectList.effects.addElement(swarm);
        }
    }

    public final void paint(Graphics g) {
        Assets.drawSprite(g, 31, frame / 3 * 20, 20, 20, this.x, this.y, 3);

        frame++;
        if (frame >= 6)
            frame = 0;
    }
}
