package unnamed;

/**
 * Plain mutable point with bounds; every field except x and y starts at zero.
 */
public final class Position {

    public int x;
    public int y;
    public int minX;
    public int minY;
    public int maxX;
    public int maxY = 0;
    public int height;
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
