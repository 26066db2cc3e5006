package unnamed;

import javax.microedition.lcdui.Image;

/**
 * What the map knows of one kind of map item (MapItem): its image, which the client asks the
 * server for while it has none, the image's size and where it sits from the item's tile.
 */
public final class MapInfo {
    /** The item's image; null until the server has sent it. */
    public Image image;
    /** Size of the image, in pixels. */
    public int width;
    public int height;
    /** Where the image's top-left corner sits from the item's tile, in pixels. */
    public int offsetX;
    public int offsetY;
    /** When the item was last seen on screen (ms); its image is asked for again after 3 minutes. */
    public long lastAccessTime;
    /** The id the image is asked for by. */
    public int resourceId;

    /** What is known of map item kinds so far, by id. */
    private static java.util.Hashtable infos = new java.util.Hashtable();

    /**
     * The MapInfo of map item kind {@code id}; the first call makes an empty one (no image yet),
     * which the map item then asks the server to fill.
     */
    public static MapInfo get(int id) {
        // Entries are keyed by the boxed id. Nothing here removes an entry, so each kind stays
        // known once asked for.
        Integer key = new Integer(id);
        MapInfo info = (MapInfo) infos.get(key);
        if (info == null) {
            info = new MapInfo();
            // The image is asked for by the kind id itself.
            info.resourceId = id;
            infos.put(key, info);
        }
        return info;
    }

    /** Height of map item kind {@code id}'s image: its foot is this far below its top. */
    public static int getBaseOffset(int id) {
        // Like every lookup here, this creates the entry if the kind is new.
        return get(id).height;
    }

    /** How far below its tile map item kind {@code id}'s image starts. */
    public static int getOffsetY(int id) {
        return get(id).offsetY;
    }
}
