package unnamed;

/**
 * One frame of a map animation template (AnimationTemplate): the parts drawn together. Part i is the
 * image region whose header id is tiles[i] (AnimationTemplate.frames), drawn at (flags[i], extra[i]) from
 * the animation's position (Projectile.draw).
 */
public final class Layer {
    /** Header id of each part's image region. */
    public byte[] tiles;
    /** X offset of each part. */
    public byte[] flags;
    /** Y offset of each part. */
    public byte[] extra;
}
