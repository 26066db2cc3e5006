package unnamed;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;
/**
 * The world screen: the map, the camera, the actors on it and the world-wide effect lists.
 */
public class GameConstants extends Screen {
    /** The top-left of the view on the map, in map pixels. */
    public static int cameraX;
    public static int cameraY;
    /** The map point the camera centres on. */
    public static int focusX;
    public static int focusY;
    public static int defaultFps = 20;
    public static int activeFps = defaultFps;
    public static int soundLevel;
    /** Every object on the current map. */
    public Vector actors = new Vector();

    /** Empties the map of its objects, as when the server list is shown over it. */
    public final void refreshView() {
        this.actors.removeAllElements();
    }

    /** Centres the camera on the focus point, kept inside the map. */
    public final void updateView() {
        cameraX = focusX - GameCanvas.originX;
        cameraY = focusY - GameCanvas.originY;
        int maxX = Collision.mapWidth * 16 - GameCanvas.screenWidth;
        int maxY = Collision.mapHeight * 16 - GameCanvas.screenHeight;
        if (cameraX > maxX) {
            cameraX = maxX;
        }
        if (cameraY > maxY) {
            cameraY = maxY;
        }
        if (cameraX < 0) {
            cameraX = 0;
        }
        if (cameraY < 0) {
            cameraY = 0;
        }
    }

    /** Set while a login is under way; LoginTask clears it once the login request is queued. */
    public static boolean connecting;
    /**
     * When set, a dropped connection outside the login screen runs GameCanvas.reconnectScreen's
     * action once instead of showing the disconnect dialog (PacketReaderTask).
     */
    public static boolean reconnecting;

    /**
     * ConnectTask calls this once the socket is open and the key request (-40) is written. Nothing
     * waits on it: queued requests start going out when the server's key reply arrives
     * (PacketReaderTask sets the connection ready).
     */
    public static void onConnected() {
    }

    /**
     * Floats a text over the map at (x, y) (damage numbers, "MISS", status words): it shows after
     * {@code delay} updates in FontRenderer.fonts[font] and drifts {@code speed} pixels a frame
     * (callers pass -2: it rises).
     */
    public final void showText(String text, int delay, int x, int y, int font, int speed) {
        EffectList.overlay.addElement(new FloatingLabel(text, delay, x, y, font, speed));
    }

    /** The action-bar page in use: QuickSlotManager.slots[currentPage] are the number keys' slots. */
    public static int currentPage;

    /** The local player's character on the map; null until the player enters a map. */
    public MapCharacter player;

    /** The actor the player has selected (a monster or a character); null when none. */
    public Actor2 target;

    /** Updates left of the flash a heavy hit sets off over the map (SpriteStates.playHit). */
    public int flashTimer;

    /** Auto-play: switched on (ApplyModeAction), and running now (cleared while the player walks). */
    public static boolean enabled;
    public static boolean started;
    /**
     * World state MapCharacter reads for the local character: auto-play walks the character back
     * to its post only while startTime is 1 and pathLength is 0 or less; the equipment of other
     * characters is asked for only while pathCount is 1.
     */
    public static int startTime;
    public static int pathLength;
    public static int pathCount;

    /** How characters are shown: in view mode 2 their names are not drawn. */
    public int viewMode;

    /** Walks the local character to the map point (x, y). */
    public final void setTarget(int x, int y) {
        if (this.player != null) {
            this.player.setTarget((short) x, (short) y);
        }
    }

    /** Icon image {@code id}; Assets.placeholderImage while it is not available. */
    public static javax.microedition.lcdui.Image loadIcon(int id) {
        javax.microedition.lcdui.Image image = Assets.getImage(id);
        return image != null ? image : Assets.placeholderImage;
    }

    /** What the player does next once a walk or a map change ends; null when nothing waits. */
    public Task pendingAction;

    /** Forgets the actor the player has selected. */
    public static void clearSelection() {
        GameCanvas.world.target = null;
    }

    /** Empties the world when the player leaves it: no character, no target, no objects. */
    public final void reset() {
        this.player = null;
        this.target = null;
        this.pendingAction = null;
        this.actors.removeAllElements();
    }

    /** Shows the actor saying the text, over its head. */
    public static void say(Actor2 actor, String text, int duration) {
        GameCanvas.world.showText(text, 0, actor.posX, actor.posY - 50, 0, 0);
    }

    /** Skill projectiles and hit effects (Entity) on the map, until they set finished. */
    public static Vector projectiles = new Vector();

    /**
     * Starts skill effect {@code kind} cast by {@code from}: a shot from (x, y) that flies to
     * {@code to} with sprite sheet {@code kind} and, on arrival, shows {@code damage} (0 and 2000000
     * show no number) and gives {@code to} the reaction of {@code hitType} (0 stun, 2 hurt).
     */
    public static void spawnEffect(int kind, Actor from, Actor to, int x, int y, int damage, int hitType) {
        Entity shot = new SpriteSheet3(kind);
        shot.init(kind, x, y, damage, (byte) hitType, from, to);
        projectiles.addElement(shot);
    }

    /** Plays the burst of an actor that dies or explodes at (x, y): effect sheet 9. */
    public final void sendOp9(int x, int y) {
        EffectList.addEffect(x, y, 9);
    }

    /** Shows the world: it becomes the current screen, with the camera on the player. */
    public final void start() {
        this.activate();
        if (this.player != null) {
            focusX = this.player.posX;
            focusY = this.player.posY;
        }
        this.updateView();
    }

    /** Moves everything on the map one step and keeps the camera on the player. */
    public void update() {
        for (int i = this.actors.size() - 1; i >= 0; --i) {
            Actor2 actor = (Actor2) this.actors.elementAt(i);
            actor.update();
            if (actor.finished && actor != this.player) {
                this.actors.removeElementAt(i);
            }
        }
        for (int i = projectiles.size() - 1; i >= 0; --i) {
            Entity shot = (Entity) projectiles.elementAt(i);
            shot.update();
            if (shot.finished) {
                projectiles.removeElementAt(i);
            }
        }
        EffectList.effects.update();
        EffectList.overlay.update();
        if (this.player != null) {
            focusX = this.player.posX;
            focusY = this.player.posY;
        }
        this.updateView();
    }

    /** Paints the map, its objects from the back (top) to the front, the effects, then the bar. */
    public void paint(Graphics g) {
        GameCanvas.resetClip(g);
        g.translate(-cameraX, -cameraY);
        Collision.drawBounds(g);
        EffectList.effects.draw(g);
        Actor2[] sorted = new Actor2[this.actors.size()];
        this.actors.copyInto(sorted);
        for (int i = 1; i < sorted.length; ++i) {
            Actor2 actor = sorted[i];
            int j = i - 1;
            for (; j >= 0 && sorted[j].posY > actor.posY; --j) {
                sorted[j + 1] = sorted[j];
            }
            sorted[j + 1] = actor;
        }
        for (int i = 0; i < sorted.length; ++i) {
            sorted[i].draw(g);
        }
        for (int i = 0; i < sorted.length; ++i) {
            sorted[i].drawName(g);
        }
        for (int i = 0; i < projectiles.size(); ++i) {
            ((Entity) projectiles.elementAt(i)).paint(g);
        }
        EffectList.overlay.draw(g);
        Collision.drawLabels(g);
        super.paint(g);
    }

    /** The world's soft keys: the left one opens the menu, whose item logs out (RestartGameAction). */
    public GameConstants() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Thoát", new RestartGameAction()));
        super.leftItem = new MenuItem("Menu", new VectorAction(items));
    }

    /** The object on the map with server id {@code id}; null when there is none. */
    public final Actor2 findActor(int id) {
        for (int i = 0; i < this.actors.size(); ++i) {
            Actor2 actor = (Actor2) this.actors.elementAt(i);
            if (actor.id == id) {
                return actor;
            }
        }
        return null;
    }

    /** The emitters (Emitter) that spawn map animations; each removes itself once it is spent. */
    public static Vector emitters = new Vector();

    /**
     * spawnEffect with the skill's extra value for the effect, handed to it through
     * Entity.setParam once it has started (an angle, a count of bounces...).
     */
    public static void spawnEffect(int kind, Actor from, Actor to, int x, int y, int damage, int hitType, int param) {
        Entity shot = new SpriteSheet3(kind);
        shot.init(kind, x, y, damage, (byte) hitType, from, to);
        shot.setParam(param);
        projectiles.addElement(shot);
    }
}
