package unnamed;

/**
 * A weather particle of ParticleEmitter: its point (times ten), speed class, drift and
 * animation; every field except x and y starts at zero.
 */
public final class Position {

    public int x;
    public int y;
    public int steps;
    public int drift;
    public int speedClass;
    public int animCounter = 0;
    public int animPeriod;
    public byte flags;

    public Position() {
        super();

    }

    public Position(int x0, int y0) {
        super();
        this.x = x0;
        this.y = y0;
    }

    /** Animation step of a weather particle (ParticleEmitter): 0..19. */
    public byte frame;
}
