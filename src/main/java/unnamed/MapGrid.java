package unnamed;

import javax.microedition.lcdui.Graphics;
import java.io.InputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
/**
 * The current map: its id, tiles and walkable cells, loaded by setup(mapId, data).
 */
public final class MapGrid {
    /** The current map's id; 0 is the map the server list is shown over. */
    public static short mapId;
    /** The map's size in 16-pixel tiles. */
    public static int mapWidth;
    public static int mapHeight;
    /** One byte a tile, row by row: 0 is walkable ground, anything else blocks. */
    public static byte[] tiles = new byte[0];
    private static short[] labelX = new short[0];
    private static short[] labelY = new short[0];
    private static String[] labels = new String[0];

    /**
     * Loads a map: short width, short height (tiles), the tiles, then a byte count of labels,
     * each short x, short y and a UTF text. Without data the map comes from the jar's "/map" + id.
     */
    public static void setup(int id, byte[] data) {
        // Only an IOException is caught here and printed.
        try {
            InputStream stream = data != null ? new ByteArrayInputStream(data)
                    : MapGrid.class.getResourceAsStream("/map" + id);
            DataInputStream in = new DataInputStream(stream);
            int width = in.readShort();
            int height = in.readShort();
            byte[] cells = new byte[width * height];
            in.readFully(cells);
            int count = in.readByte();
            short[] xs = new short[count];
            short[] ys = new short[count];
            String[] texts = new String[count];
            for (int i = 0; i < count; ++i) {
                xs[i] = in.readShort();
                ys[i] = in.readShort();
                texts[i] = in.readUTF();
            }
            in.close();
            // The fields change only after the whole map has been read. A short or broken stream
            // leaves the previous map in place.
            mapWidth = width;
            mapHeight = height;
            tiles = cells;
            labelX = xs;
            labelY = ys;
            labels = texts;
            mapId = (short) id;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes pixel coordinates. Anything outside the map counts as blocked. Example: (40, 20) is
     * tile (2, 1).
     */
    public static boolean isWalkable(int x, int y) {
        int tx = x >> 4;
        int ty = y >> 4;
        return tx >= 0 && ty >= 0 && tx < mapWidth && ty < mapHeight && tiles[ty * mapWidth + tx] == 0;
    }

    /** Paints the tiles in view; the graphics is translated to map coordinates. */
    public static void drawBounds(Graphics g) {
        // Tiles in view, clamped to the map. With cameraX 100 and a 176-pixel screen, that is
        // columns 6..17.
        int left = Math.max(0, WorldScreen.cameraX >> 4);
        int top = Math.max(0, WorldScreen.cameraY >> 4);
        int right = Math.min(mapWidth - 1, (WorldScreen.cameraX + GameCanvas.screenWidth) >> 4);
        int bottom = Math.min(mapHeight - 1, (WorldScreen.cameraY + GameCanvas.screenHeight) >> 4);
        for (int ty = top; ty <= bottom; ++ty) {
            for (int tx = left; tx <= right; ++tx) {
                // Blocked tiles are brown. Ground tiles alternate between two greens in a checker
                // pattern.
                g.setColor(tiles[ty * mapWidth + tx] != 0 ? 0x5A4632 : ((tx + ty) & 1) == 0 ? 0x2E5A1E : 0x34662A);
                g.fillRect(tx << 4, ty << 4, 16, 16);
            }
        }
    }

    /** Paints the map's place names. */
    public static void drawLabels(Graphics g) {
        for (int i = 0; i < labels.length; ++i) {
            FontRenderer.shadowFont.drawString(g, labels[i], labelX[i], labelY[i], 2);
        }
    }

    /**
     * While set, the player sends no moves (PacketSender.sendTilePosition) and is drawn without
     * a weapon (MapCharacter).
     */
    public static boolean blocked;
}
