package unnamed;

/**
 * One frame of a map animation template (AnimationTemplate): the parts drawn together. Part i is the
 * image region whose id is regionIds[i] (AnimationTemplate.regions), drawn at (xOffsets[i], yOffsets[i]) from
 * the animation's position (EmitterAnimation.draw).
 */
public final class Layer {
    /** Id of each part's image region. */
    public byte[] regionIds;
    /** X offset of each part. */
    public byte[] xOffsets;
    /** Y offset of each part. */
    public byte[] yOffsets;
}
