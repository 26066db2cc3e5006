package unnamed;

/**
 * One point of a particle trail or spark cloud (ArcProjectile tails, SparkEffect sparks): where it
 * is, how long it has lived or has left to live (its owner counts it), and a small variant number
 * the owner uses to pick its look.
 */
public final class TrailPoint {
    public int posX;
    public int posY;
    /** Age or remaining life in updates; the owner counts it up or down. */
    public int duration;
    /** Variant the owner draws it with (SparkEffect: colour pick). */
    public byte variant;

    /**
     * variant stays 0 until the owner sets it.
     */
    public TrailPoint(int posX, int posY, int duration) {
        this.posX = posX;
        this.posY = posY;
        this.duration = duration;
    }
}
