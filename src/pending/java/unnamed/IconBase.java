package unnamed;

/**
 * A non-player character standing on the map (IconSprite): its figure is an image strip, with a
 * picture (GameConstants.loadIcon) shown over its head.
 */
public abstract class IconBase extends Actor {

    /** What kind of character it is (IconSprite.getKind). */
    public byte kindId;

    /** Id of the picture shown over the character's head. */
    public short imageId;

    /**
     * 1 when the figure only plays its strip by itself (IconSprite.update steps its frames);
     * otherwise the character is updated as any actor.
     */
    public byte accessoryItem;
}
