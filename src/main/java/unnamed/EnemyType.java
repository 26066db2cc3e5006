package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One monster type (an Enemy's kind): its name, walk speed and the strip sprite Enemy draws.
 * Assets.enemyTypes holds one per kind. Enemy.setKind puts an empty one in place and asks the server
 * for the type (-57); the reply fills the fields and the image bytes, and load() then makes the
 * image.
 */
public final class EnemyType {
    public String displayName = "";
    /** Row group of Enemy.FRAME_TABLE; set 4 is a monster with one still frame that never moves. */
    public byte frameSet;
    /** Walk speed in pixels per tick. */
    public byte walkSpeed;
    /** The frames stacked top to bottom, each frameWidth by frameHeight. */
    public Image image;
    public short frameWidth;
    public short frameHeight;
    /** A frame is drawn with its top-left at (x - offsetX, y - offsetY). */
    public short offsetX;
    public short offsetY;
    /** Where the shadow sits relative to the enemy's position. */
    public byte shadowX;
    public byte shadowY;
    /** Height of the body above the position: the name label and aim points sit that high. */
    public short iconOffsetY;
    /** The PNG the server sent with the type, kept until load() has made the image. */
    public byte[] imageData;
    /**
     * The picture as a sprite of parts, one per frame (GameImage), for the monsters drawn in
     * layers (BoltMonster: body, eyes, arms); made by load() with the image.
     */
    public GameImage sprite;
    /** Set once load() has made the pictures; cleared to make load() try again. */
    public boolean loaded;
    /** Set by BoltMonster when it is configured (50); nothing in the client reads it. */
    public int movable;

    /**
     * Makes the image from the bytes the server sent. Without bytes, or with bytes that are not
     * an image, the image stays null and Enemy draws only the shadow.
     */
    public final void load() {
        // The bytes are dropped only after a successful decode; a failing decode keeps them, so a
        // later call tries again.
        if (this.imageData != null) {
            try {
                this.image = Image.createImage(this.imageData, 0, this.imageData.length);
                this.imageData = null;
            } catch (Exception e) {
                this.image = null;
            }
        }
        // The sprite waits for a positive frameHeight; until then loaded stays false, so a later
        // call builds it.
        if (this.image != null && !this.loaded && this.frameHeight > 0) {
            // If loaded is cleared, the sprite is rebuilt from whichever image is current.
            this.sprite = new GameImage(this.image, this.frameWidth, this.frameHeight);
            this.loaded = true;
        }
    }
}
