package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the images the jar ships, by name.
 */
public final class ImageLoader {

    /** The image "/" + name + ".png", or null when the jar has none. */
    public static Image load(String name) {
        // Paths are absolute in the jar. A missing file raises IOException, which is logged and
        // turned into null, so callers must check for null.
        try {
            return Image.createImage("/" + name + ".png");
        } catch (IOException e) {
            System.out.println("no image " + name);
            return null;
        }
    }

    /**
     * Jar path prefix of each sprite-part kind; a part file is the prefix followed by the part
     * number (PartSheet): equipment kinds 0 helm, 1 weapon, 2 shield, 3 armor, 4 accessory,
     * then the body frame tables 5..9 (Assets.frameTables).
     */
    public static String[] prefixes = { "/helm", "/weapon", "/shield", "/armor", "/accessory",
            "/frames0_", "/frames1_", "/frames2_", "/frames3_", "/frames4_" };
}
