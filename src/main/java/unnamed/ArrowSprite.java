package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An arrow of the upgrade screens' result animation (CraftScreen): it waits {@code delay}
 * updates at its start, then flies in a straight line to its end over LIFE updates, drawn as the
 * animated strip of effect sheet 10 (as TrailSprite). The screen counts it down itself
 * (showDelay, flyDelay, lifetime: CraftScreen.update), leaves glows along its way at
 * (posX, posY) and drops it once {@code finished} is set; {@link #update()} does the same count
 * for a list that updates its entities.
 */
public final class ArrowSprite extends Entity {
    /** Updates the flight from start to end takes. */
    private static final int LIFE = 16;

    private int startX;
    private int startY;
    private int endX;
    private int endY;
    /** Updates left before the arrow shows. */
    public int showDelay;
    /** Updates left before the arrow starts to fly. */
    public int flyDelay;
    /** Updates of flight left; at 0 the arrow has arrived. */
    public int lifetime = LIFE;
    /** Where the arrow is now (follows the flight; read for the glows left behind it). */
    public int posX;
    public int posY;
    private byte frame;

    /** An arrow from (x, y) to (toX, toY) that flies at once. */
    public ArrowSprite(int x, int y, int toX, int toY) {
        this(x, y, toX, toY, 0);
    }

    /** An arrow from (x, y) to (toX, toY) that waits {@code delay} updates first. */
    public ArrowSprite(int x, int y, int toX, int toY, int delay) {
        this.endX = toX;
        this.endY = toY;
        this.init(delay, x, y, 0, (byte) 0, null, null);
    }

    /** Starts again from (x, y) after {@code kind} updates of waiting (the other values are not used). */
    public void init(int kind, int x, int y, int damage, byte hitType, Actor source, Actor target) {
        // Position starts at the start point, so glows read before the flight begins sit there.
        this.startX = this.posX = x;
        this.startY = this.posY = y;
        this.showDelay = this.flyDelay = kind;
        this.lifetime = LIFE;
        this.finished = false;
    }

    /** Sends the arrow to a new end, x and y packed as (x << 16) | y. */
    public void setParam(int value) {
        // The arithmetic shift keeps x's sign. The cast to short keeps y's sign, e.g. 0x0005FFFE
        // gives endX 5 and endY -2.
        this.endX = value >> 16;
        this.endY = (short) value;
    }

    /** One update of the count the screen does inline: wait, then fly, finished on arrival. */
    public void update() {
        if (this.showDelay >= 0) {
            --this.showDelay;
        }
        if (this.flyDelay >= 0) {
            --this.flyDelay;
        }
        // With delay 0, flyDelay drops to -1 on the first update and the flight starts at once.
        // With delay 3, lifetime starts falling on the third update.
        if (this.flyDelay <= 0) {
            --this.lifetime;
        }
        if (this.lifetime <= 0) {
            this.finished = true;
        }
    }

    public void paint(Graphics g) {
        // Progress from 0 to LIFE, where a negative lifetime counts as arrived. E.g. lifetime 12
        // gives done 4, a quarter of the way.
        int done = LIFE - (this.lifetime < 0 ? 0 : this.lifetime);
        this.posX = this.startX + (this.endX - this.startX) * done / LIFE;
        this.posY = this.startY + (this.endY - this.startY) * done / LIFE;
        // Cycles 0, 1, 2 on every paint, even while the arrow is hidden.
        if (++this.frame >= 3) {
            this.frame = 0;
        }
        // Position and frame are already advanced, so a hidden arrow still moves along its path.
        if (this.showDelay > 0 || this.finished || Assets.getImage(10) == null) {
            return;
        }
        g.drawRegion(Assets.getImage(10), 0, this.frame * SkillShot.frameSizes[1][10], SkillShot.frameSizes[0][10], SkillShot.frameSizes[1][10], 0, this.posX, this.posY, Graphics.HCENTER | Graphics.VCENTER);
    }
}
