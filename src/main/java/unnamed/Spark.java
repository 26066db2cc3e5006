package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One spark of a spark burst (SparkMonster's targeted attack throws ten from over its head): it
 * flies off from (x, y) in a random direction, falls back under gravity and goes out after
 * LIFE updates. Drawn as a short yellow streak along its flight.
 */
public final class Spark extends MapEffect {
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
        // Gravity: speedY grows by 1 each update, so the spark slows, stops and falls back.
        ++this.speedY;
        if (++this.age >= LIFE) {
            this.finished = true;
        }
    }

    public void paint(Graphics g) {
        g.setColor(this.age < LIFE / 2 ? 0xFFFF80 : 0xFFC000);
        g.drawLine(this.x, this.y, this.x - this.speedX, this.y - this.speedY);
    }

    /**
     * A spark thrown from (x, y) that comes down on targetY as it goes out: sideways about
     * {@code spread} pixels an update (either side), with {@code timeLeft} kept on it (-1: its
     * end counts as the burst's end for the upgrade screens).
     */
    public Spark(int x, int y, int spread, int targetY, int timeLeft) {
        this.x = x;
        this.y = y;
        this.speedX = (spread + Assets.randomInt(3) - 1) * (Assets.randomInt(2) == 0 ? 1 : -1);
        // Over LIFE updates, y moves 12*speedY + (0+1+...+11) = 12*speedY + 66. From y 100 to 130:
        // (30 - 66) / 12 = -3, and 100 - 36 + 66 = 130. It lands up to 11 pixels off when the
        // division isn't exact.
        this.speedY = (targetY - y - LIFE * (LIFE - 1) / 2) / LIFE;
        this.timeLeft = timeLeft;
    }
}
