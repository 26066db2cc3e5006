package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A value that flies over the map from one point to another (ChargerMonster sends the damage each of
 * its targets holds from the target to its own body): it covers a quarter of the way left each
 * update and is finished once it arrives, or after STEPS updates; drawn in font 1 (yellow), as
 * damage numbers are (WorldScreen.showText).
 */
public final class FlyingValue extends MapEffect {
    /** Updates a value flies at most. */
    private static final int STEPS = 20;
    private final int toX;
    private final int toY;
    private final String text;
    private int age;

    public FlyingValue(int fromX, int fromY, int toX, int toY, int value) {
        this.x = fromX;
        this.y = fromY;
        this.toX = toX;
        this.toY = toY;
        this.text = String.valueOf(value);
    }

    public final void update() {
        int dx = this.toX - this.x;
        int dy = this.toY - this.y;
        // Moves a quarter of the way left; once that rounds to 0 (under 4 px) it jumps the rest,
        // e.g. 10 px goes 2, 2, 1, 1, 1, 3.
        this.x += dx / 4 != 0 ? dx / 4 : dx;
        this.y += dy / 4 != 0 ? dy / 4 : dy;
        // STEPS ends the flight even when the value has not arrived.
        if (++this.age >= STEPS || this.x == this.toX && this.y == this.toY) {
            this.finished = true;
        }
    }

    public final void paint(Graphics g) {
        FontRenderer.fonts[1].drawString(g, this.text, this.x, this.y, 2);
    }
}
