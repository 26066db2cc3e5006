package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One loaded sheet of a character's body sprite (per body class, sprite and variant slot), as
 * handed out and cached by Assets.getRegion; the draw code cuts its regions by its own tables.
 */
public final class SpriteRegion {
    /**
     * The loaded sheet image, kept by reference as given to the constructor; regions are cut from
     * it at draw time.
     */
    public Image image;

    public SpriteRegion(Image image) {
        this.image = image;
    }
}
