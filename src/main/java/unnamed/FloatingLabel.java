package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text that floats over the map for a moment (damage numbers, "MISS", status words), as shown by
 * WorldScreen.showText: after {@code delay} updates it appears centred at (x, y), moves
 * {@code speed} pixels down each update (negative rises) and is finished after LIFETIME updates
 * (a said line after the duration its caller gives).
 */
public final class FloatingLabel extends MapEffect {
    /** Updates a label stays on screen once it shows. */
    private static final int LIFETIME = 20;
    private final String text;
    /** Index into FontRenderer.fonts (its colour); out-of-range values use font 0. */
    private final int font;
    private final int speed;
    private int delay;
    private int age;
    /** Updates this label stays once it shows. */
    int lifetime = LIFETIME;
    /** Who says it (WorldScreen.say), else null: a said line is drawn on a dark box, so it reads over the map and the status lines. */
    MapObject speaker;

    public FloatingLabel(String text, int delay, int x, int y, int font, int speed) {
        this.text = text;
        this.delay = delay;
        this.x = x;
        this.y = y;
        this.font = font >= 0 && font < FontRenderer.fonts.length ? font : 0;
        this.speed = speed;
    }

    /**
     * The delay counts down first, and movement and age start only after it; delay 3 with lifetime
     * 20 finishes after 23 updates.
     */
    public final void update() {
        if (this.delay > 0) {
            --this.delay;
            return;
        }
        this.y += this.speed;
        if (++this.age >= this.lifetime) {
            this.finished = true;
        }
    }

    public final void paint(Graphics g) {
        // Nothing is drawn during the delay or once finished.
        if (this.delay <= 0 && !this.finished) {
            FontRenderer font = FontRenderer.fonts[this.font];
            if (this.speaker != null) {
                int width = font.width(this.text);
                g.setColor(0);
                // The box reaches 2 px past the text on each side and 1 px above and below it,
                // centred on x like the text.
                g.fillRect(this.x - width / 2 - 2, this.y - 1, width + 4, font.height + 2);
            }
            font.drawString(g, this.text, this.x, this.y, 2);
        }
    }
}
