package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;
/**
 * Images, sprites and data tables the client loads at start, and the start-up worker (loader).
 */
public final class Assets {
    /** The start-up worker: GameMidlet asks it to start, and it runs queued asset work. */
    public static BackgroundLoader loader = new BackgroundLoader();
    /** The bar along the bottom edge, under the soft-key labels. */
    public static Image frameImage;

    /** Loads the images the screens draw. */
    public static void init() {
        frameImage = ImageLoader.load("frame");
    }

    /** Draws a framed panel. */
    public static void drawFrame(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x0A1430);
        g.fillRect(x, y, w, h);
        g.setColor(0xB5B5B5);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(0x5A6A9A);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
    }

    /** Effect and sprite sheets loaded so far, by id; a sheet the jar lacks is kept as MISSING. */
    private static java.util.Hashtable sheets = new java.util.Hashtable();
    /**
     * Hashtable cannot hold null. This marker records a sheet the jar lacks, so the jar is
     * searched only once for it.
     */
    private static final Object MISSING = new Object();

    /** Effect or sprite sheet {@code id} ("/e" + id + ".png" in the jar), or null when there is none. */
    public static Image getImage(int id) {
        Integer key = new Integer(id);
        Object sheet = sheets.get(key);
        if (sheet == null) {
            Image image = ImageLoader.load("e" + id);
            sheet = image != null ? (Object) image : MISSING;
            sheets.put(key, sheet);
        }
        return sheet == MISSING ? null : (Image) sheet;
    }

    /** A whole number 0..bound-1. */
    public static int randomInt(int bound) {
        return GameCanvas.random.nextInt(bound);
    }

    /** A whole number from a to b, both included (either may be the larger). */
    public static int randomRange(int a, int b) {
        // E.g. (5, 2) gives 2 + randomInt(4), which is 2..5.
        return a <= b ? a + randomInt(b - a + 1) : b + randomInt(a - b + 1);
    }

    /**
     * Draws one frame of sheet {@code id}, whose frames sit in one column: the w x h region at
     * (0, srcY), placed at (x, y) by anchor. Nothing while the sheet is not loaded.
     */
    public static void drawSprite(Graphics g, int id, int srcY, int w, int h, int x, int y, int anchor) {
        Image image = getImage(id);
        if (image != null) {
            g.drawRegion(image, 0, srcY, w, h, 0, x, y, anchor);
        }
    }

    /** The head of a flying effect (CometShot): "/base.png", or a transparent pixel when the jar has none. */
    public static Image baseImage = loadBaseImage();

    private static Image loadBaseImage() {
        try {
            Image image = ImageLoader.load("base");
            // new int[] {0} has alpha 0, so the single pixel is transparent.
            return image != null ? image : Image.createRGBImage(new int[] {0}, 1, 1, true);
        } catch (RuntimeException e) {
            // No display to make images with (as under a unit test): nothing to draw anyway.
            return null;
        }
    }

    /**
     * Item templates: element 0 is the UnitTemplate[] indexed by template id, set when the
     * template data is loaded; empty until then.
     */
    public static java.util.Vector unitTemplates = new java.util.Vector();

    /** The item template with this id (see unitTemplates). */
    public static UnitTemplate getTemplate(int id) {
        // id is the position of the template's line in /items.txt after the names line, not
        // serverId. Before the data is loaded, elementAt(0) throws.
        return ((UnitTemplate[]) unitTemplates.elementAt(0))[id];
    }

    /** Names of the character lines (classes) by line index; filled with the game data. */
    public static String[] lineNames = new String[0];

    /** Shop data of the consumables by consumable index; filled with the shop data. */
    public static ShopItem[] shopItems = new ShopItem[0];

    /**
     * The ten stats (Item.statNames order) shown for an item of template id: a fresh copy of the
     * template's stat row for the item's gemIndex, so the caller may change it. type is the
     * template's type, which the row already reflects.
     */
    public static int[] computeStats(int row, int id, int type) {
        short[] values = getTemplate(id).stats[row];
        int[] stats = new int[10];
        // At most ten values are copied. A shorter row leaves the rest at 0. type is not read
        // here.
        for (int i = 0; i < stats.length && i < values.length; i++) {
            stats[i] = values[i];
        }
        return stats;
    }

    /**
     * Glow round a w x h box at (x, y): the outline in color and a 3 x 3 spark in sparkColor that
     * runs clockwise round it, frame pixels along the edge from the top-left corner (one round is
     * 2 * (w + h), e.g. 68 for the 17 x 17 box round an item icon).
     */
    public static void drawEffect(Graphics g, int x, int y, int w, int h, int frame, int color, int sparkColor) {
        g.setColor(color);
        // drawRect covers w + 1 by h + 1 pixels, so the far edges are at x + w and y + h, where
        // the spark turns its corners.
        g.drawRect(x, y, w, h);
        int round = 2 * (w + h);
        // The double modulo keeps p in 0..round-1 even for a negative frame. E.g. frame -1 with
        // round 68 gives 67. With w + h at 0, round is 0 and this divides by zero.
        int p = (frame % round + round) % round;
        int sx;
        int sy;
        // Edges in order: top left to right, right top to bottom, bottom right to left, left
        // bottom to top. E.g. w = h = 17 and p = 40 gives (x + 11, y + h).
        if (p < w) {
            sx = x + p;
            sy = y;
        } else if (p < w + h) {
            sx = x + w;
            sy = y + p - w;
        } else if (p < 2 * w + h) {
            sx = x + w - (p - w - h);
            sy = y + h;
        } else {
            sx = x;
            sy = y + h - (p - 2 * w - h);
        }
        g.setColor(sparkColor);
        g.fillRect(sx - 1, sy - 1, 3, 3);
    }

    /** Draws item or consumable icon number icon, which is Painter image 5500 + icon. */
    public static void drawIcon(Graphics g, int icon, int x, int y, int anchor) {
        // The sum is cast to short, so icon must keep 5500 + icon under 32768.
        Painter.drawImage(g, (short) (icon + 5500), x, y, anchor);
    }

    /** Monster types by kind (see EnemyType); each is filled when the server answers its request. */
    public static EnemyType[] enemyTypes = new EnemyType[512];
    /** The shadow drawn centred under a monster ("/shadow.png"). */
    public static Image shadowImage;
    /** The 16 x 16 icons drawn under a monster's portrait, side by side ("/icons.png"). */
    public static Image iconSheet;


    /** Image handed out for an icon that has not arrived (WorldScreen.loadIcon). */
    public static Image placeholderImage;
    /** Drawn blinking over a dead character ("/shadow2.png"). */
    public static Image shadowImage2;
    /** The shadow under a mounted or transformed character ("/shadow3.png"). */
    public static Image shadowImage3;
    /** The mount's side piece of a character facing left [0] and right [1] ("/weapon2.png", "/weapon3.png"). */
    public static Image[] weaponImages = new Image[2];
    /** PvP team marks next to a name, 11 x 11, one row per team ("/team.png"). */
    public static Image teamIcons;
    /** The magic mark next to a name, 10 x 10 frames stacked ("/magic.png"). */
    public static SpriteFrame magicSprite;

    /** Loads the images the map's objects are drawn with. */
    public static void load() {
        try {
            shadowImage = ImageLoader.load("shadow");
            iconSheet = ImageLoader.load("icons");
            placeholderImage = blankImage(1, 1);
            shadowImage2 = loadOrBlank("shadow2", 8, 8);
            shadowImage3 = loadOrBlank("shadow3", 16, 8);
            weaponImages[0] = loadOrBlank("weapon2", 8, 8);
            weaponImages[1] = loadOrBlank("weapon3", 8, 8);
            // Eight team rows of 11 pixels when blank.
            teamIcons = loadOrBlank("team", 11, 11 * 8);
            magicSprite = new SpriteFrame(loadOrBlank("magic", 10, 20), 10, 10);
            // the HUD (WorldScreen.drawHud): its picture, the skill icons of the quick-key bar
            // ("/skills.png", 18 x 18 a skill, stacked) and the wait drawn over a cell
            WorldScreen.hudImage = loadOrBlank("hud", 40, 20);
            // Eleven 18 x 18 skill icons when blank.
            Painter.skillIcons = new SpriteFrame(loadOrBlank("skills", 18, 18 * 11), 18, 18);
            QuickSlot.loadImages();
        } catch (RuntimeException e) {
            // No display to make images with (as under a unit test): nothing to draw anyway.
        }
    }

    /** A fully transparent w x h image. */
    private static Image blankImage(int w, int h) {
        // A fresh int array is all zeros, and alpha 0 makes every pixel transparent.
        return Image.createRGBImage(new int[w * h], w, h, true);
    }

    /** The jar image "/" + name + ".png", or a transparent w x h image when the jar has none. */
    private static Image loadOrBlank(String name, int w, int h) {
        Image image = ImageLoader.load(name);
        return image != null ? image : blankImage(w, h);
    }

    /** Equipment part sheets loaded so far, by kind and part. */
    private static java.util.Hashtable partSheets = new java.util.Hashtable();

    /**
     * The sheet of equipment part {@code part} of kind {@code kind} (0 helm, 1 weapon, 2 shield,
     * 3 armor, 4 accessory), read from the jar the first time it is asked for.
     */
    public static PartSheet loadSprite(int kind, int part) {
        // kind in the high 16 bits, part in the low 16. E.g. kind 3, part 7 gives 0x00030007.
        // flushPartSheets depends on this layout.
        Integer key = new Integer(kind << 16 | part & 0xFFFF);
        PartSheet sheet = (PartSheet) partSheets.get(key);
        if (sheet == null) {
            sheet = new PartSheet(kind, part);
            partSheets.put(key, sheet);
        }
        return sheet;
    }

    /**
     * A part whose sheet the jar does not have: its place is left empty (parts come only from
     * the jar's sheets).
     */
    public static void drawPart(Graphics g, int x, int direction, int part, int kind) {
    }

    /** One signed value of a sprite-part table. */
    public static int readValue(java.io.DataInputStream in) throws java.io.IOException {
        return in.readByte();
    }

    /**
     * Body frame tables of the character body sprites: [table][base], table 0..4 for item kinds
     * 3..7, base 0..2 (MapCharacter's spriteBases). Each is a sprite-part sheet of kind
     * 5 + table; null until loadFrameTable has read it.
     */
    public static PartSheet[][] frameTables = new PartSheet[5][3];

    public static void loadFrameTable(int table, byte base) {
        // table 0..4 and base 0..2. Other values throw.
        frameTables[table][base] = new PartSheet(5 + table, base);
    }

    /** Body sheets the jar does not have, so that they are not looked for on every frame. */
    private static java.util.Hashtable missingRegions = new java.util.Hashtable();

    /**
     * The body sheet of class bodyClass, sprite and variant ("/body" + bodyClass + "_" + sprite +
     * "_" + variant + ".png"), kept in MapCharacter.regionCache; null when the jar has none.
     */
    public static SpriteRegion getRegion(byte bodyClass, int sprite, byte variant) {
        // A null entry cannot tell "not read yet" from "not in the jar", so missing names are kept
        // apart below.
        SpriteRegion region = MapCharacter.regionCache[bodyClass][sprite][variant];
        if (region == null) {
            String name = "body" + bodyClass + "_" + sprite + "_" + variant;
            if (missingRegions.get(name) != null) {
                return null;
            }
            Image image = ImageLoader.load(name);
            if (image == null) {
                missingRegions.put(name, name);
                return null;
            }
            region = new SpriteRegion(image);
            MapCharacter.regionCache[bodyClass][sprite][variant] = region;
        }
        return region;
    }

    /**
     * Work the start-up worker runs off the paint thread when a reply queues it: reads the
     * sheet of equipment part {@code part} of kind {@code kind} ahead of its first drawing.
     */
    public static void loadPartSheet(int kind, int part) {
        loadSprite(kind, part);
    }

    /** Reads the body sheet of class bodyClass, sprite and variant ahead of its first drawing. */
    public static void loadBodySheet(int bodyClass, int sprite, int variant) {
        getRegion((byte) bodyClass, sprite, (byte) variant);
    }

    /** Reads effect sheet {@code id}; an IOException when the jar does not have it. */
    public static void loadEffectSheet(int id) throws java.io.IOException {
        if (getImage(id) == null) {
            throw new java.io.IOException("no sheet " + id);
        }
    }

    /** Forgets the equipment sheets of kind {@code kind}, so they are read again when drawn. */
    public static void flushPartSheets(int kind) {
        java.util.Enumeration keys = partSheets.keys();
        while (keys.hasMoreElements()) {
            Integer key = (Integer) keys.nextElement();
            // Picks the keys of one kind by their high 16 bits (see loadSprite).
            if (key.intValue() >> 16 == kind) {
                partSheets.remove(key);
            }
        }
    }

    /** A PNG image sent by the server as bytes; null when they are not an image. */
    public static Image createImage(byte[] data) {
        try {
            // Bad or null data gives null here, since both the IllegalArgumentException and the
            // NullPointerException are runtime exceptions.
            return Image.createImage(data, 0, data.length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The one-shot map animation (AnimatedSprite): five 24 x 24 frames stacked ("/anim.png"). */
    public static Image spriteSheet = loadAtStart("anim", 24, 120);
    /** Drawn under a quest marker on the map (NpcMarker, "/marker.png"). */
    public static Image markerImage = loadAtStart("marker", 16, 16);

    /** loadOrBlank for a static field: null when there is no display to make images with. */
    private static Image loadAtStart(String name, int w, int h) {
        try {
            return loadOrBlank(name, w, h);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The sheet of blinking marks (BlinkSprite): 39 x 24 cells, one row each ("/blink.png"). */
    private static Image blinkSheet = loadAtStart("blink", 39, 24);

    /** The sheet of blinking marks (BlinkSprite). */
    public static Image getSheet() {
        return blinkSheet;
    }

    /**
     * Whether two boxes meet: [left1, right1] x [top1, bottom1] and [left2, right2] x
     * [top2, bottom2], given as the two x ranges, then the two y ranges.
     */
    public static boolean overlaps(long left1, long right1, long left2, long right2, long top1, long bottom1, long top2, long bottom2) {
        // Edges are inclusive, so boxes that only share an edge or a corner count as meeting.
        return left1 <= right2 && left2 <= right1 && top1 <= bottom2 && top2 <= bottom1;
    }

    /** The spark at the source of a chain lightning (TreeGrower): four frames stacked ("/tree.png"). */
    public static SpriteFrame treeSprites = framesAtStart("tree", 16, 16, 4);
    /** The spark on each target a chain lightning reaches (TreeGrower); null until selectSprite has a sheet. */
    public static SpriteFrame leafSprites;
    /** The effect sheet leafSprites was made from. */
    private static int leafSheet = -1;

    /** Makes effect sheet {@code id} the frames of leafSprites, once the sheet is loaded. */
    public static void selectSprite(int id) {
        // leafSheet changes only once the image exists, so a sheet not loaded yet is asked for
        // again on the next call.
        if (leafSheet == id) {
            return;
        }
        Image image = getImage(id);
        if (image != null) {
            MapEffect.measure(id);
            leafSprites = new SpriteFrame(image, MapEffect.widths[id], MapEffect.heights[id]);
            leafSheet = id;
        }
    }

    /** The jar image name as count frames stacked (w x h each when it is missing); null without a display. */
    private static SpriteFrame framesAtStart(String name, int w, int h, int count) {
        Image image = loadAtStart(name, w, h * count);
        // Frame height is the image height divided by count. E.g. a 16 x 64 image with 4 frames
        // gives 16 x 16 frames.
        return image == null ? null : new SpriteFrame(image, image.getWidth(), image.getHeight() / count);
    }

    /**
     * Forgets the effect, sprite and equipment sheets read so far, as the player goes to another
     * place: those the next map shows are read again when first drawn.
     */
    public static void reload() {
        // Body sheets (MapCharacter.regionCache), the names of missing bodies and leafSprites are
        // kept across places.
        sheets.clear();
        partSheets.clear();
    }

    /**
     * The farm plot pictures (TimedCrop), 32 x 32: [0] an empty plot ready to sow, [1] a plot
     * whose crop is growing, [2] a plot with a ripe crop ("/plot0.png".."/plot2.png").
     */
    public static Image[] plotImages = {loadAtStart("plot0", 32, 32), loadAtStart("plot1", 32, 32), loadAtStart("plot2", 32, 32)};
    /**
     * The chat window's pictures (ChatScreen): [0] its corner, 18 x 19, drawn turned for each
     * corner; [1] the inside of a tab; [2] the tab texture, 70 px wide, tiled across a tab.
     */
    public static Image[] images = {loadAtStart("corner", 18, 19), loadAtStart("tab1", 70, 20), loadAtStart("tab", 70, 20)};
    /** The three colours of a bevelled window border, outermost first (ChatScreen). */
    public static int[] borderColors = {0x0A1E1C, 0x2E8A7E, 0x8FD8CC};

    /** The name of the money prices are shown in (the repair fee). */
    public static String currencyName = "xu";

    /**
     * A 16 x 16 cell of the number picker (LotteryScreen), clear inside so the chosen cell's colour
     * shows through: "/cell.png", or an outline without it.
     */
    public static Image cellImage = loadCell();

    private static Image loadCell() {
        Image cell = ImageLoader.load("cell");
        if (cell == null) {
            int[] pixels = new int[16 * 16];
            for (int i = 0; i < pixels.length; ++i) {
                int x = i % 16;
                int y = i / 16;
                // Opaque outline one pixel wide, transparent inside.
                pixels[i] = x == 0 || y == 0 || x == 15 || y == 15 ? 0xFF5A6A9A : 0;
            }
            cell = Image.createRGBImage(pixels, 16, 16, true);
        }
        return cell;
    }

    /** The definitions of stacked goods (materials, stones) by code (ItemSlot.code); filled with the game data. */
    public static java.util.Hashtable itemDefs = new java.util.Hashtable();

    /** The definition of the stacked goods with this code; a blank one (no name, layer 0) until it has come. */
    public static ItemDef getItemDef(short code) {
        ItemDef def = (ItemDef) itemDefs.get(new Integer(code));
        // The blank definition is not stored, so changes to it are lost. Codes are keyed as
        // Integer to match the keys put in the static block.
        return def != null ? def : new ItemDef();
    }

    /** Draws icon number icon centred on x, y. */
    public static void drawIcon(Graphics g, int icon, int x, int y) {
        drawIcon(g, icon, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Draws a framed panel with a title band titleHeight high, the title centred in it; with
     * divided set, a line closes the area of height bodyHeight under the band.
     */
    public static void drawFrame(Graphics g, int x, int y, int w, int h, int titleHeight, String title, boolean divided, int bodyHeight) {
        drawFrame(g, x, y, w, h);
        g.setColor(0x5A6A9A);
        g.drawLine(x + 2, y + titleHeight, x + w - 3, y + titleHeight);
        if (divided) {
            g.drawLine(x + 2, y + titleHeight + bodyHeight, x + w - 3, y + titleHeight + bodyHeight);
        }
        // E.g. titleHeight 20 with a font 12 high puts the text at y + 4.
        FontRenderer.fonts[0].drawString(g, title, x + w / 2, y + (titleHeight - FontRenderer.fonts[0].height) / 2, 2);
    }

    /**
     * An image kept in two parts (GameImage: a sheet's own header and the shared data that
     * follows it): the bytes of both, one after the other, make the PNG. Null when a part is
     * missing or the bytes are not an image.
     */
    public static Image loadImage(byte[] header, byte[] data) {
        if (header == null || data == null) {
            return null;
        }
        // Header first, then the shared data; the order matters for the PNG.
        byte[] bytes = new byte[header.length + data.length];
        System.arraycopy(header, 0, bytes, 0, header.length);
        System.arraycopy(data, 0, bytes, header.length, data.length);
        try {
            return Image.createImage(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The game data the jar ships (UTF-8, tab-separated fields): "/items.txt" holds the line
     * (class) names on its first line, then one item template a line: id, name, type, slot,
     * price and, for a consumable, its kind; "/consumables.txt" one consumable kind a line: name, title, icon, cooldown;
     * "/goods.txt" one stacked good (itemDefs) a line: code, name, layer.
     */
    static {
        try {
            java.util.Vector lines = readLines("/items.txt");
            java.util.Vector names = fields((String) lines.elementAt(0));
            lineNames = new String[names.size()];
            names.copyInto(lineNames);
            // The first line holds the names, so the template at index i is line i + 1.
            UnitTemplate[] table = new UnitTemplate[lines.size() - 1];
            for (int i = 0; i < table.length; ++i) {
                java.util.Vector f = fields((String) lines.elementAt(i + 1));
                UnitTemplate template = table[i] = new UnitTemplate();
                template.serverId = Short.parseShort((String) f.elementAt(0));
                template.name = (String) f.elementAt(1);
                template.type = Byte.parseByte((String) f.elementAt(2));
                template.slot = Byte.parseByte((String) f.elementAt(3));
                template.price = Integer.parseInt((String) f.elementAt(4));
                // The sixth field, the consumable kind, is optional.
                if (f.size() > 5) {
                    template.consumable = Byte.parseByte((String) f.elementAt(5));
                }
            }
            unitTemplates.addElement(table);
            lines = readLines("/consumables.txt");
            ItemTables.consumables = new Consumable[lines.size()];
            for (int i = 0; i < lines.size(); ++i) {
                java.util.Vector f = fields((String) lines.elementAt(i));
                Consumable kind = ItemTables.consumables[i] = new Consumable();
                kind.name = (String) f.elementAt(0);
                kind.title = (String) f.elementAt(1);
                kind.iconId = Short.parseShort((String) f.elementAt(2));
                kind.cooldown = Integer.parseInt((String) f.elementAt(3));
            }
            lines = readLines("/goods.txt");
            for (int i = 0; i < lines.size(); ++i) {
                java.util.Vector f = fields((String) lines.elementAt(i));
                ItemDef def = new ItemDef();
                def.name = (String) f.elementAt(1);
                def.layer = Byte.parseByte((String) f.elementAt(2));
                // The code is keyed as a plain int, so a code outside the short range can never be
                // found by getItemDef.
                itemDefs.put(new Integer(Integer.parseInt((String) f.elementAt(0))), def);
            }
        } catch (java.io.IOException e) {
            System.out.println("no game data");
        }
    }

    /** The lines of a jar text file (UTF-8). */
    private static java.util.Vector readLines(String name) throws java.io.IOException {
        java.io.Reader reader = new java.io.InputStreamReader(Assets.class.getResourceAsStream(name), "UTF-8");
        java.util.Vector lines = new java.util.Vector();
        StringBuffer line = new StringBuffer();
        // Only '\n' ends a line. Text after the last '\n' is dropped, so each file must end with
        // one, and a '\r' stays in the line.
        for (int c; (c = reader.read()) != -1;) {
            if (c == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        reader.close();
        return lines;
    }

    /** The tab-separated fields of one line of the game data. */
    private static java.util.Vector fields(String line) {
        java.util.Vector fields = new java.util.Vector();
        int start = 0;
        // Empty fields are kept. E.g. "a\t\tb" gives "a", "", "b", and a line without tabs gives
        // one field.
        for (int tab; (tab = line.indexOf('\t', start)) != -1; start = tab + 1) {
            fields.addElement(line.substring(start, tab));
        }
        fields.addElement(line.substring(start));
        return fields;
    }
}
