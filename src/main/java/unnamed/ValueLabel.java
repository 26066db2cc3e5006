package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A label of values shown over the map beside an actor's hit (ChargerMonster puts one at each side it
 * strikes, with "-damage" as its first line): its lines are drawn one under the other from
 * (x, y), in the font given (an index into FontRenderer.fonts), rising a pixel each update, and it
 * is finished after LIFETIME updates. Its lines start empty, so a label whose values are never set
 * shows nothing.
 */
public final class ValueLabel extends MapEffect {
    /** Updates a label stays on screen. */
    private static final int LIFETIME = 20;
    /** The lines; texts[0] is the first. */
    public String[] texts = new String[] {""};
    /** The actor whose values the label shows. */
    public final Actor actor;
    private final int font;
    private int age;

    public ValueLabel(int x, int y, Actor actor, int font) {
        this.x = x;
        this.y = y;
        this.actor = actor;
        // An out-of-range font index falls back to font 0, so paint never indexes past
        // FontRenderer.fonts.
        this.font = font >= 0 && font < FontRenderer.fonts.length ? font : 0;
    }

    public final void update() {
        --this.y;
        // The label rises one pixel per update, so with LIFETIME 20 it climbs 20 pixels before it
        // is finished.
        if (++this.age >= LIFETIME) {
            this.finished = true;
        }
    }

    public final void paint(Graphics g) {
        FontRenderer renderer = FontRenderer.fonts[this.font];
        for (int i = 0; i < this.texts.length; ++i) {
            if (this.texts[i] != null) {
                // Lines sit 12 pixels apart. A null line leaves its row empty and does not pull
                // later lines up.
                renderer.drawString(g, this.texts[i], this.x, this.y + i * 12, 2);
            }
        }
    }
}
