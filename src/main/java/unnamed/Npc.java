package unnamed;

/**
 * A non-player character standing on the map (NpcSprite): its figure is an image strip, with a
 * picture (WorldScreen.loadIcon) shown over its head.
 */
public abstract class Npc extends Actor {

    /** What kind of character it is (NpcSprite.getKind). */
    public byte kindId;

    /** Id of the picture shown over the character's head. */
    public short imageId;

    /**
     * 1 when the figure only plays its strip by itself (NpcSprite.update steps its frames);
     * otherwise the character is updated as any actor.
     */
    public byte stripMode;

    /** The NPC's name, shown over it. */
    public String displayName;

    /** Draws the NPC's name over its figure (and over its picture, when it has one). */
    public void drawName(javax.microedition.lcdui.Graphics g) {
        // An NPC without a name draws nothing here.
        if (this.displayName != null) {
            // The name sits 18 pixels above the top of the figure, which is posY minus
            // iconOffsetY.
            FontRenderer.defaultFont.drawString(g, this.displayName, this.posX, this.posY - this.iconOffsetY - 18, 2);
        }
    }

    /** What an NPC of each type says when the player talks to it (String by Integer type), as the map's objects bring it. */
    public static java.util.Hashtable talkTexts = new java.util.Hashtable();

    /** The line an NPC of type {@code kind} says when talked to; "" when the server has sent none. */
    public static String talkText(int kind) {
        // Keys are Integer objects. An unknown kind yields the empty string, never null.
        String text = (String) talkTexts.get(new Integer(kind));
        return text != null ? text : "";
    }
}
