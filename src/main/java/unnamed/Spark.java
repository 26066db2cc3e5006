package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One spark of a spark burst (SparkMonster's targeted attack throws ten from over its head): it
 * flies off from (x, y) in a random direction, falls back under gravity and goes out after
 * LIFE updates. Drawn as a short yellow streak along its flight.
 */
public final class Spark extends BaseView {
    /** Updates a spark lives. */
    private static final int LIFE = 12;

    /** Speed in pixels per update, x and y (y grows downward). */
    private int speedX;
    private int speedY;
    private int age;

    public Spark(int x, int y) {
        this.x = x;
        this.y = y;
        this.speedX = Assets.randomInt(11) - 5;
        this.speedY = -2 - Assets.randomInt(5);
    }

    public void update() {
        this.x += this.speedX;
        this.y += this.speedY;
        ++this.speedY;
        if (++this.age >= LIFE) {
            this.finished = true;
        }
    }

    public void paint(Graphics g) {
        g.setColor(this.age < LIFE / 2 ? 0xFFFF80 : 0xFFC000);
        g.drawLine(this.x, this.y, this.x - this.speedX, this.y - this.speedY);
    }
}
