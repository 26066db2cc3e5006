package unnamed;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;
/**
 * The world screen: the map, the camera, the actors on it and the world-wide effect lists.
 */
public class WorldScreen extends Screen {
    /** The top-left of the view on the map, in map pixels. */
    public static int cameraX;
    public static int cameraY;
    /** The map point the camera centres on. */
    public static int focusX;
    public static int focusY;
    /**
     * Frames per second. activeFps starts equal to defaultFps, 20.
     */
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
        // Example: a 240x320 screen on a 50x40-tile map (800x640 pixels) gives maxX 560 and maxY
        // 320. A focus x of 100 with originX 120 gives -20, which is clamped to 0.
        cameraX = focusX - GameCanvas.originX;
        cameraY = focusY - GameCanvas.originY;
        int maxX = MapGrid.mapWidth * 16 - GameCanvas.screenWidth;
        int maxY = MapGrid.mapHeight * 16 - GameCanvas.screenHeight;
        if (cameraX > maxX) {
            cameraX = maxX;
        }
        if (cameraY > maxY) {
            cameraY = maxY;
        }
        // The lower clamps come last. A map smaller than the screen (a negative max) therefore
        // puts the camera at 0, not at the negative max.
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
     * When set, a dropped connection outside the login screen runs GameCanvas.reconnectItem's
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
    public MapObject target;

    /** Updates left of the flash a heavy hit sets off over the map (SkillBehavior.playHit). */
    public int flashTimer;

    /** Auto-play fights: switched on (ApplyModeAction's modes 0 and 2), and running now (cleared while the player walks). */
    public static boolean autoFight;
    public static boolean started;
    /**
     * World state MapCharacter reads for the local character: auto-play walks the character back
     * to its post only while startTime is 1 and pathLength is 0 or less; the equipment of other
     * characters is asked for only while pathCount is 1.
     */
    public static int startTime;
    public static int pathLength;
    public static int pathCount = 1;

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
        hud = null;
        this.player = null;
        this.target = null;
        this.pendingAction = null;
        this.actors.removeAllElements();
        statusText = null;
        emitters.removeAllElements();
        this.crops.removeAllElements();
    }

    /**
     * Shows the actor saying the text over its head for {@code duration} updates; it takes the
     * place of that actor's line still up.
     */
    public static void say(MapObject actor, String text, int duration) {
        // The scan runs under the overlay's lock. The actor's older lines are only marked finished
        // here, not removed.
        synchronized (EffectList.overlay) {
            for (int i = EffectList.overlay.size() - 1; i >= 0; i--) {
                Object said = EffectList.overlay.elementAt(i);
                if (said instanceof FloatingLabel && ((FloatingLabel) said).speaker == actor) {
                    ((FloatingLabel) said).finished = true;
                }
            }
        }
        // Placed 50 pixels above the actor's feet, with no delay and no drift.
        FloatingLabel line = new FloatingLabel(text, 0, actor.posX, actor.posY - 50, 0, 0);
        line.speaker = actor;
        line.lifetime = duration;
        EffectList.overlay.addElement(line);
    }

    /** Skill projectiles and hit effects (Entity) on the map, until they set finished. */
    public static Vector projectiles = new Vector();

    /**
     * Starts skill effect {@code kind} cast by {@code from}: a shot from (x, y) that flies to
     * {@code to} with sprite sheet {@code kind} and, on arrival, shows {@code damage} (0 and 2000000
     * show no number) and gives {@code to} the reaction of {@code hitType} (0 stun, 2 hurt).
     */
    public static void spawnEffect(int kind, Actor from, Actor to, int x, int y, int damage, int hitType) {
        Entity shot = new SkillShot(kind);
        shot.init(kind, x, y, damage, (byte) hitType, from, to);
        projectiles.addElement(shot);
    }

    /** Plays the burst of an actor that dies or explodes at (x, y): effect sheet 9. */
    public final void playBurst(int x, int y) {
        EffectList.addEffect(x, y, 9);
    }

    /** Shows the world: it becomes the current screen, with the camera on the player. */
    public final void start() {
        hud = this;
        this.activate();
        if (this.player != null) {
            focusX = this.player.posX;
            focusY = this.player.posY;
        }
        this.updateView();
    }

    /** Moves everything on the map one step and keeps the camera on the player. */
    public void update() {
        // Quest talk advances only while no dialog is up.
        if (currentQuest != null && currentQuest.messageShown && GameCanvas.dialog == null) {
            currentQuest.update(this.player, this.target);
        }
        this.combatKeys();
        AutoPlayPanel.step(this);
        this.updateObjects();
        // Walked backwards so that removing element i does not skip the next one. The player is
        // never removed, even when finished.
        for (int i = this.actors.size() - 1; i >= 0; --i) {
            MapObject actor = (MapObject) this.actors.elementAt(i);
            actor.update();
            actor.nextFrame();
            if (actor.finished && actor != this.player) {
                this.actors.removeElementAt(i);
            }
        }
        // Walked backwards for the same reason: finished shots are removed as they are found.
        for (int i = projectiles.size() - 1; i >= 0; --i) {
            Entity shot = (Entity) projectiles.elementAt(i);
            shot.update();
            if (shot.finished) {
                projectiles.removeElementAt(i);
            }
        }
        EffectList.effects.update();
        EffectList.overlay.update();
        // The camera follows the player after everything has moved, so the view matches this
        // frame's positions.
        if (this.player != null) {
            focusX = this.player.posX;
            focusY = this.player.posY;
        }
        this.updateView();
    }

    /** Paints the map, its objects from the back (top) to the front, the effects, the bar, then the texts. */
    public void paint(Graphics g) {
        GameCanvas.resetClip(g);
        g.translate(-cameraX, -cameraY);
        MapGrid.drawBounds(g);
        EffectList.effects.draw(g);
        MapObject[] sorted = new MapObject[this.actors.size()];
        this.actors.copyInto(sorted);
        // Insertion sort by getDepth on a copy, so actors keeps its order. It is stable: equal
        // depths keep list order.
        for (int i = 1; i < sorted.length; ++i) {
            MapObject actor = sorted[i];
            int j = i - 1;
            for (; j >= 0 && sorted[j].getDepth() > actor.getDepth(); --j) {
                sorted[j + 1] = sorted[j];
            }
            sorted[j + 1] = actor;
        }
        for (int i = 0; i < sorted.length; ++i) {
            sorted[i].draw(g);
        }
        this.paintObjects(g);
        // Names are drawn after every body and the crops, so no body covers a name.
        for (int i = 0; i < sorted.length; ++i) {
            sorted[i].drawName(g);
        }
        for (int i = 0; i < projectiles.size(); ++i) {
            ((Entity) projectiles.elementAt(i)).paint(g);
        }
        this.drawHitPoints(g);
        this.drawHud(g);
        // the texts over the map (place names, lines said, results) stay over the status lines
        GameCanvas.resetClip(g);
        g.translate(-cameraX, -cameraY);
        EffectList.overlay.draw(g);
        MapGrid.drawLabels(g);
        super.paint(g);
    }

    /** The world's soft keys: the left one opens the menu, whose item logs out (RestartGameAction). */
    public WorldScreen() {
        // The order of the adds is the menu order. updatePlayerItems inserts the player entries at
        // the front, and handleKeys appends goItem at the end.
        Vector items = new Vector();
        items.addElement(new MenuItem("Thoát", new RestartGameAction()));
        items.addElement(new MenuItem("Dịch chuyển", new ShowMenuAction(this.travelItems)));
        items.addElement(new MenuItem("Chuy\u1ec3n ti\u1ec1n", new TransferPromptAction()));
        items.addElement(new MenuItem("Bang h\u1ed9i", new ClanMenuAction(this)));
        items.addElement(new MenuItem("Nh\u00f3m", new PartyListAction(-1)));
        items.addElement(new MenuItem("Hành trang", new OpenPanelAction(SlotPanel.getInstance())));
        items.addElement(new MenuItem("Ch\u1ee3", new JobTask(Market.getInstance())));
        items.addElement(new MenuItem("Cho th\u00fa c\u01b0ng \u0103n", new OpenFeedAction()));
        items.addElement(new MenuItem("R\u01b0\u01a1ng", new OpenStorageAction()));
        items.addElement(new MenuItem("Sửa đồ", new ShowRepairMenuAction(this)));
        items.addElement(new MenuItem("Cộng thuộc tính", new OpenUpgradeAction(-1)));
        items.addElement(new MenuItem("Thú cưng", new PetMenuAction()));
        items.addElement(new MenuItem("Thời trang", new FashionMenuAction()));
        items.addElement(new MenuItem("Xổ số", new OpenLotteryAction()));
        items.addElement(new MenuItem("Vòng quay", new OpenWheelAction()));
        // topUpItem is kept so that setTopUp can replace its action after login.
        items.addElement(this.topUpItem = new MenuItem("N\u1ea1p ti\u1ec1n", new RechargeOptionsAction(this, "-1", "")));
        items.addElement(new MenuItem("C\u00e0i \u0111\u1eb7t", new ServerMenuAction(new MenuItem("K\u1ebft n\u1ed1i", new ConnectionStatusMenuAction(new MenuItem("\u00c2m thanh", new ToggleSoundAction(this)))))));
        items.addElement(new MenuItem("Chat", new ShowChatAction()));
        items.addElement(new MenuItem("Tin nh\u1eafn", new RequestListAction((byte) 2)));
        items.addElement(new MenuItem("B\u1ea1n b\u00e8", new RequestListAction((byte) 0)));
        items.addElement(new MenuItem("Nh\u1eafn th\u1ebf gi\u1edbi", new WorldMessageAction(this)));
        items.addElement(new MenuItem("H\u01b0\u1edbng d\u1eabn", new ShowGuideAction()));
        items.addElement(new MenuItem("K\u1ef9 n\u0103ng", new SkillMenuAction(-1)));
        items.addElement(new MenuItem("Auto", new OpenMenuTask(new AutoPlayPanel())));
        this.menuItems = items;
        super.leftItem = new MenuItem("Menu", new ShowMenuAction(items));
    }

    /** The object on the map with server id {@code id}; null when there is none. */
    public final MapObject findActor(int id) {
        for (int i = 0; i < this.actors.size(); ++i) {
            MapObject actor = (MapObject) this.actors.elementAt(i);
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
        Entity shot = new SkillShot(kind);
        shot.init(kind, x, y, damage, (byte) hitType, from, to);
        shot.setParam(param);
        projectiles.addElement(shot);
    }

    /** The packet sender the world's tasks send with (TravelToMapTask, SendPositionCommand). */
    public PacketSender sender = PacketSender.getInstance();

    /** The name of the place the player last chose to travel to; the loading screen (RadarSweep) shows it. */
    public static String statusText;

    /** Set while the inventory panel or the pet panel is shown over the world; leaving a place hides both. */
    public static boolean showInventory;
    public static boolean showPets;

    /** The world menu's entry "Dịch chuyển": the current map's travel list (readTravel) and the warp keys. */
    public Vector travelItems = new Vector();

    /** The world menu's items; "Đến mục tiêu" (goItem) is in it while an actor is selected. */
    private Vector menuItems;
    private final MenuItem goItem = new MenuItem("Đến mục tiêu", new SendPositionCommand(this));

    /**
     * Reads the current map's travel list: b kind, b n, n × (utf name, s, s, s). Kind -1: each entry
     * is a place to go, sent whole on op 12 (TravelToPlaceAction); otherwise the entry's first short is
     * sent with the kind on op 79 (TravelToMapTask). The return to the village (op 31) and the warp keys
     * follow.
     */
    public final void readTravel(java.io.DataInputStream in) throws java.io.IOException {
        this.travelItems.removeAllElements();
        byte kind = in.readByte();
        // The count is a signed byte. Above 127 it reads negative, and the array creation throws
        // NegativeArraySizeException.
        String[] names = new String[in.readByte()];
        // Three shorts per entry in one flat array: entry i uses places[3i] to places[3i+2].
        short[] places = new short[names.length * 3];
        for (int i = 0; i < names.length; ++i) {
            names[i] = in.readUTF();
            places[i * 3] = in.readShort();
            places[i * 3 + 1] = in.readShort();
            places[i * 3 + 2] = in.readShort();
            // Each task gets the whole arrays and its index. The (Task) cast gives the
            // conditional's two branches one type.
            this.travelItems.addElement(new MenuItem(names[i], kind == -1 ? (Task) new TravelToPlaceAction(places, i, names)
                    : new TravelToMapTask(this, kind, places, i, names)));
        }
        // The village return and the three warps always follow the server's entries.
        this.travelItems.addElement(new MenuItem("Về làng", new ReturnToVillageAction(this)));
        this.travelItems.addElement(new MenuItem("Bản đồ 94", new WarpToMap94Command()));
        this.travelItems.addElement(new MenuItem("Bản đồ 95", new WarpToMap95Command()));
        this.travelItems.addElement(new MenuItem("Bản đồ 99", new WarpToMap99Command()));
    }

    /**
     * Puts the player on map {@code map} at (x, y), alone: the others there are told by the server.
     * The map data goes to the loader thread, which loads it (MapGrid.setup) and then shows the
     * world (EnterWorldTask); until then the screen shown stays.
     */
    public final void enterMap(short map, short x, short y, byte[] data) {
        // player must be set here. It is the only object kept on the map.
        this.player.posX = this.player.moveStartX = x;
        this.player.posY = this.player.moveStartY = y;
        this.target = null;
        this.actors.removeAllElements();
        this.actors.addElement(this.player);
        BackgroundLoader loader = Assets.loader;
        // Handed over through the loader's fields only; nothing here waits for the load.
        loader.pendingData = data;
        loader.pendingTask = new EnterWorldTask();
        loader.pendingMap = map;
    }

    /**
     * Reads a character's record (replies 88 and 100): s id, b 1 on this map or 0 gone, then utf
     * name, s x, s y and its looks, the parts s helm, s weapon, s shield, s armor. A character not on
     * the map yet is put there, one there walks to (x, y), one gone leaves; the local player takes
     * only its looks.
     */
    public final void readCharacter(java.io.DataInputStream in) throws java.io.IOException {
        short id = in.readShort();
        MapCharacter character = this.findCharacter(id);
        // A "gone" record ends here, so it carries no name, position or looks. The local player is
        // never marked finished.
        if (in.readByte() == 0) {
            if (character != null && character != this.player) {
                character.finished = true;
            }
            return;
        }
        String name = in.readUTF();
        short x = in.readShort();
        short y = in.readShort();
        // A new character is placed at (x, y) at once. One already there walks to it instead.
        if (character == null) {
            character = new MapCharacter();
            character.id = id;
            character.displayName = name;
            character.posX = x;
            character.posY = y;
            character.initialize();
            this.actors.addElement(character);
        } else if (character != this.player) {
            character.moveTo(x, y);
        }
        // The looks are read for every present record, the local player's too, so the stream stays
        // in step.
        character.helmItem = in.readShort();
        character.weaponItem = in.readShort();
        character.shieldItem = in.readShort();
        character.armorItem = in.readShort();
    }

    /** The character (MapCharacter) on the map with server id {@code id}; null when there is none. */
    public final MapCharacter findCharacter(int id) {
        for (int i = 0; i < this.actors.size(); ++i) {
            Object actor = this.actors.elementAt(i);
            if (actor instanceof MapCharacter && ((MapCharacter) actor).id == id) {
                return (MapCharacter) actor;
            }
        }
        return null;
    }

    /**
     * The world's keys while nothing is open over it: after the soft keys, a direction key held
     * walks the player a tile at a time; a tap on a character (not a pet) selects it, a tap
     * elsewhere on the map walks the player there. A selected actor that has left is forgotten.
     */
    public void handleKeys() {
        // A finished target is dropped first, so goItem and the player entries are not kept for an
        // actor that left.
        if (this.target != null && this.target.finished) {
            this.target = null;
        }
        // goItem is added or removed only when its presence disagrees with having a target, so it
        // is never in the menu twice.
        if ((this.target != null) != this.menuItems.contains(this.goItem)) {
            if (this.target != null) {
                this.menuItems.addElement(this.goItem);
            } else {
                this.menuItems.removeElement(this.goItem);
            }
        }
        this.updatePlayerItems();
        super.handleKeys();
        // a player casting (2), dead (3) or at an action bar (4) does not walk
        if (GameCanvas.currentScreen != this || GameCanvas.dialog != null || GameCanvas.menu.active || this.player == null
                || this.player.stateFlag > 1) {
            return;
        }
        // The tap is consumed here, so it is handled once.
        if (GameCanvas.pointerReleased) {
            GameCanvas.pointerReleased = false;
            int x = GameCanvas.pointerX + cameraX;
            int y = GameCanvas.pointerY + cameraY;
            for (int i = 0; i < this.actors.size(); ++i) {
                MapObject actor = (MapObject) this.actors.elementAt(i);
                // Hit box: within 15 pixels to either side, and from 39 above the feet to 7 below.
                if (actor instanceof MapCharacter && !(actor instanceof Pet) && actor != this.player && Math.abs(actor.posX - x) < 16
                        && y > actor.posY - 40 && y < actor.posY + 8) {
                    this.target = actor;
                    return;
                }
            }
            this.walkTo(x, y);
        } else if (this.player.stateFlag == 0) {
            // Left (4) and right (6) win over up (2) and down (8), so a held diagonal walks
            // sideways. Each step is one 16-pixel tile, taken only while stateFlag is 0.
            boolean[] keys = GameCanvas.keyStates;
            int dx = keys[4] ? -16 : keys[6] ? 16 : 0;
            int dy = dx != 0 ? 0 : keys[2] ? -16 : keys[8] ? 16 : 0;
            if (dx != 0 || dy != 0) {
                this.walkTo(this.player.posX + dx, this.player.posY + dy);
            }
        }
    }

    /** Walks the player to the map point (x, y) when it is open ground, and tells the server (op 4). */
    private void walkTo(int x, int y) {
        // Nothing is sent for a point that is not walkable.
        if (MapGrid.isWalkable(x, y)) {
            this.setTarget(x, y);
            this.sender.sendTilePosition(x, y);
        }
    }

    /** The crops growing on the map's farm plots (GrowingCrop), updated and drawn with the map. */
    public Vector crops = new Vector();

    /** How near (pixels) the player must stand to an NPC or a farm plot to talk to it or work it. */
    public static final int TALK_RANGE = 40;
    /** The target the centre soft key talks to or works (an NPC or a farm plot); null when none. */
    private MapObject talkTarget;
    /** The centre soft key the world had before it became the talk key. */
    private MenuItem otherCenterItem;

    /**
     * Opens the shop of an NPC of shop type {@code type} (TalkToNpcAction): asks the server for what it
     * sells (op 33, b 0, b type); the answer shows it on the item grid's shop tab (SlotPanel.openShop).
     * {@code items} (empty from TalkToNpcAction) is not used.
     */
    public static void openShop(WorldScreen owner, int type, Vector items) {
        // A failed write is dropped with no message, and request.close is then skipped.
        Packet request = PacketSender.createPacket((byte) 33);
        try {
            request.stream.writeByte(0);
            request.stream.writeByte(type);
            owner.sender.connection.send(request);
            request.close();
        } catch (java.io.IOException e) {
        }
    }

    /**
     * One tick of the map's objects: the emitters (Emitter) and the weather (ParticleEmitter), the
     * crops, and the talk key. With no other target, the NPC (Npc) or farm plot (TimedCrop)
     * nearest the player within TALK_RANGE becomes the target, and stops being it once the player
     * walks away. While one is the target, the fire key (the centre soft key) talks to the NPC
     * (TalkToNpcAction: what its type offers) or works the plot (WorkPlotAction: op 4 with its id).
     */
    private void updateObjects() {
        ParticleEmitter.updateWind();
        // Walked backwards because an emitter may remove itself during its update. Any entry that
        // is not an Emitter is taken as a ParticleEmitter.
        for (int i = emitters.size() - 1; i >= 0; --i) {
            Object emitter = emitters.elementAt(i);
            if (emitter instanceof Emitter) {
                ((Emitter) emitter).update();
            } else {
                ((ParticleEmitter) emitter).update();
            }
        }
        for (int i = 0; i < this.crops.size(); ++i) {
            ((GrowingCrop) this.crops.elementAt(i)).update();
        }
        // Emitters and crops run even with no player. Only the talk key needs one.
        if (this.player == null) {
            return;
        }
        // An NPC or plot target is re-picked every tick, so it changes as the player walks. A
        // monster or player target picked another way is left alone.
        if (this.target == null || this.target == this.talkTarget) {
            MapObject nearest = null;
            // best starts at TALK_RANGE + 1, so a distance of exactly 40 still qualifies.
            int best = TALK_RANGE + 1;
            for (int i = 0; i < this.actors.size(); ++i) {
                MapObject actor = (MapObject) this.actors.elementAt(i);
                // Plots are measured from 16 pixels right of and below their position.
                int centre = actor instanceof TimedCrop ? 16 : 0;
                int distance = MathUtil.distance(this.player.posX, this.player.posY, actor.posX + centre, actor.posY + centre);
                if ((actor instanceof Npc && actor.isTargetable() || actor instanceof TimedCrop) && distance < best) {
                    nearest = actor;
                    best = distance;
                }
            }
            // nearest is null when nothing is in range, so walking away clears the target.
            this.target = nearest;
        }
        if (this.target != this.talkTarget) {
            // The old talk target is unmarked and the saved centre key restored before a new one
            // is taken. otherCenterItem therefore never holds a talk key.
            if (this.talkTarget != null) {
                this.talkTarget.selected = false;
                this.centerItem = this.otherCenterItem;
                this.talkTarget = null;
            }
            if (this.target instanceof Npc || this.target instanceof TimedCrop) {
                this.talkTarget = this.target;
                this.talkTarget.selected = true;
                this.otherCenterItem = this.centerItem;
                this.centerItem = this.target instanceof TimedCrop ? new MenuItem("Ch\u1ecdn", new WorkPlotAction(this))
                        : new MenuItem("N\u00f3i chuy\u1ec7n", new TalkToNpcAction(this));
            }
        }
    }

    /** Draws the crops over their plots and the weather over the map. */
    private void paintObjects(Graphics g) {
        for (int i = 0; i < this.crops.size(); ++i) {
            ((GrowingCrop) this.crops.elementAt(i)).draw(g);
        }
        for (int i = 0; i < emitters.size(); ++i) {
            Object emitter = emitters.elementAt(i);
            if (emitter instanceof ParticleEmitter) {
                ((ParticleEmitter) emitter).draw(g);
            }
        }
    }

    /**
     * Puts the objects of the map just entered on it (op -90, after the map): the pictures they are
     * drawn with (Painter slots: s id, i n, n bytes of PNG), NPCs, quest markers, objects shown by
     * an item template (TemplateUnit),
     * map items, decorations, farm plots, the crop pictures, the map animation templates and their
     * emitters, pets, the weather and what NPCs of each type say. The layout is in Session.
     */
    public final void readObjects(Packet message) throws java.io.IOException {
        java.io.DataInputStream in = message.in;
        // Emitters and crops are cleared before reading. Map objects were already emptied in
        // enterMap.
        emitters.removeAllElements();
        this.crops.removeAllElements();
        // Every section starts with a signed byte count. A count of 0 or a negative count skips
        // the section.
        for (int n = in.readByte(); n > 0; --n) {
            Slot slot = Painter.getSlot(in.readShort());
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            slot.image = Assets.createImage(data);
        }
        for (int n = in.readByte(); n > 0; --n) {
            NpcSprite npc = new NpcSprite();
            npc.id = in.readShort();
            npc.kindId = in.readByte();
            npc.displayName = in.readUTF();
            npc.posX = in.readShort();
            npc.posY = in.readShort();
            npc.stripId = in.readShort();
            npc.frameCount = in.readByte();
            npc.iconOffsetX = in.readByte();
            npc.iconOffsetY = in.readByte();
            npc.imageId = in.readShort();
            npc.stripMode = in.readByte();
            this.actors.addElement(npc);
        }
        for (int n = in.readByte(); n > 0; --n) {
            this.actors.addElement(new NpcMarker(in.readUTF(), in.readShort(), in.readShort()));
        }
        for (int n = in.readByte(); n > 0; --n) {
            TemplateUnit unit = new TemplateUnit();
            unit.id = in.readShort();
            unit.unitIndex = in.readShort();
            unit.posX = in.readShort();
            unit.posY = in.readShort();
            // an object is shown by its item template: without the template it is not placed
            if (Assets.unitTemplates.size() > 0 && unit.unitIndex < ((UnitTemplate[]) Assets.unitTemplates.elementAt(0)).length) {
                this.actors.addElement(unit);
            }
        }
        for (int n = in.readByte(); n > 0; --n) {
            // kind comes before x and y in the stream, so it is read into a local first. Argument
            // order alone would read x first.
            short kind = in.readShort();
            this.actors.addElement(new MapItem(in.readShort(), in.readShort(), kind));
        }
        for (int n = in.readByte(); n > 0; --n) {
            // The type comes before x and y in the stream, so it is read first.
            byte type = in.readByte();
            this.actors.addElement(new MapDecoration(0, in.readShort(), in.readShort(), type));
        }
        for (int n = in.readByte(); n > 0; --n) {
            this.actors.addElement(readPlot(in));
        }
        for (int n = in.readByte(); n > 0; --n) {
            byte type = in.readByte();
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            GrowingCrop.addPicture(type, data);
        }
        for (int n = in.readByte(); n > 0; --n) {
            AnimationTemplate template = new AnimationTemplate();
            template.id = in.readShort();
            // The template reads its own data from the packet. It is read even when its id is
            // known, so the stream stays in step.
            template.load(message);
            if (Emitter.findTemplate(template.id) == null) {
                Emitter.templates.addElement(template);
            }
        }
        for (int n = in.readByte(); n > 0; --n) {
            Emitter emitter = new Emitter();
            emitter.templateId = in.readShort();
            emitter.ownerId = in.readShort();
            emitter.mode = in.readByte();
            emitter.patternType = in.readByte();
            emitter.interval = in.readShort();
            emitter.maxCount = in.readShort();
            emitter.originX = in.readShort();
            emitter.originY = in.readShort();
            emitter.spread = in.readShort();
            emitters.addElement(emitter);
        }
        for (int n = in.readByte(); n > 0; --n) {
            MapCharacter owner = this.findCharacter(in.readShort());
            Pet pet = new Pet();
            pet.id = 32001;
            pet.petType = in.readByte();
            pet.spriteId = in.readByte();
            pet.frameCount = in.readByte();
            pet.remainingMinutes = in.readInt();
            pet.spawnTime = System.currentTimeMillis();
            // Owners are looked up among characters already on the map. A pet whose owner is
            // absent is read but not placed.
            if (owner != null) {
                pet.target = owner;
                pet.posX = owner.posX;
                pet.posY = owner.posY;
                pet.expandFrames();
                owner.pet = pet;
                this.actors.addElement(pet);
            }
        }
        // The weather fields are always present. Weather 0 adds no emitter.
        byte weather = in.readByte();
        short count = in.readShort();
        int seconds = in.readInt();
        if (weather != 0) {
            emitters.addElement(new ParticleEmitter(weather, count, seconds));
        }
        for (int n = in.readByte(); n > 0; --n) {
            Npc.talkTexts.put(new Integer(in.readByte()), in.readUTF());
        }
    }

    /**
     * Reads a farm plot: s id, b crop type (-1: none), s x, s y, utf name, i seconds the crop
     * grows, i seconds left, b 1 ready (empty and ready to sow, or ripe), b stage (how far down
     * the crop stands).
     */
    public static TimedCrop readPlot(java.io.DataInputStream in) throws java.io.IOException {
        // Java evaluates arguments left to right, which follows the stream order above. The final
        // 0 is not read.
        return new TimedCrop(in.readShort(), in.readByte(), in.readShort(), in.readShort(), in.readUTF(), in.readInt(),
                in.readInt(), in.readByte() == 1, in.readByte(), (byte) 0);
    }

    /**
     * The answer to working a farm plot (op -91, after op 4 with its id): s id, the plot as it is now (readPlot) and utf a
     * text for the player ("" for none). The plot takes the new state, staying the target.
     */
    public final void readPlotAnswer(java.io.DataInputStream in) throws java.io.IOException {
        short id = in.readShort();
        TimedCrop plot = readPlot(in);
        this.crops.removeElement(plot.image);
        for (int i = 0; i < this.actors.size(); ++i) {
            Object actor = this.actors.elementAt(i);
            if (actor instanceof TimedCrop && ((TimedCrop) actor).id == id) {
                TimedCrop old = (TimedCrop) actor;
                this.crops.removeElement(old.image);
                this.actors.setElementAt(plot, i);
                if (plot.image != null) {
                    this.crops.addElement(plot.image);
                }
                if (this.target == old) {
                    this.target = plot;
                }
            }
        }
        // The text comes after the plot, so it is read only once the plot is fully consumed.
        String text = in.readUTF();
        if (text.length() > 0) {
            GameCanvas.showMessage(text);
        }
    }

    /** The client's own refusal of an attack, a defence or a skill while no monster is the target. */
    public static final String NO_TARGET = "Ch\u01b0a ch\u1ecdn m\u1ee5c ti\u00eau.";

    /**
     * The world's fighting keys, while nothing is open over it: * makes the next monster, then
     * player, in view the target, or none after the last (cycleTarget), 0 attacks the target (AttackAction, op -66 with 3), # defends
     * against it (DefendAction, op -66 with 2), and a number key 1, 3, 5, 7 or 9 whose quick slot
     * holds a skill (mode 1, the skill in skillIndex) casts it on the target (CastSkillCommand,
     * op 51), or holds a consumable (mode 2, its kind in consumableIndex, put there by AssignItemKeyAction)
     * uses the bag's first item of that kind at once, target or not (UseBagItemAction, op 23 with
     * the cell, as the item grid does); the
     * fire key is the number key 5. Without a monster as the target they are refused
     * with the client's message, except the fire key: while an NPC or a plot is the target it is
     * left to the centre soft key (talk). The server's answer plays the hit (Session).
     */
    private void combatKeys() {
        if (GameCanvas.currentScreen != this || GameCanvas.dialog != null || GameCanvas.menu.active || this.player == null) {
            return;
        }
        if (GameCanvas.wasKeyPressed(10)) {
            this.cycleTarget();
        }
        // With no target the keys still fire but are refused below. An NPC or plot target makes
        // only key index 2 (number 5, the fire key) unfightable, leaving it to the centre soft
        // key.
        boolean fightable = this.target == null || this.target instanceof Enemy;
        Task action = null;
        if (GameCanvas.wasKeyPressed(0)) {
            action = new AttackAction(this);
        } else if (GameCanvas.wasKeyPressed(11)) {
            action = new DefendAction(this);
        } else {
            for (int key = 0; key < 5; ++key) {
                QuickSlot slot = QuickSlotManager.slots[currentPage][key];
                // Key index k is number key 1+2k: 0 is 1, 2 is 5, 4 is 9. Consumables are used
                // before the target check.
                if (slot.mode == 2 && (key != 2 || fightable) && GameCanvas.wasKeyPressed(1 + (key << 1))) {
                    for (int cell = 0; cell < MapCharacter.items.size(); ++cell) {
                        if (((Item) MapCharacter.items.elementAt(cell)).consumableIndex == slot.consumableIndex) {
                            new UseBagItemAction(cell).execute();
                            break;
                        }
                    }
                    // Returns even when the bag holds no item of that kind, so no skill on that
                    // key is tried.
                    return;
                }
                if (slot.mode == 1 && (key != 2 || fightable) && GameCanvas.wasKeyPressed(1 + (key << 1))) {
                    action = new CastSkillCommand(this.target, slot.skillIndex);
                    break;
                }
            }
        }
        if (action == null) {
            return;
        }
        // Attack, defence and skills go out only on a monster target.
        if (this.target instanceof Enemy) {
            action.execute();
        } else {
            GameCanvas.showMessage(NO_TARGET);
        }
    }

    /**
     * Makes the next living monster in view the target: the monsters are taken nearest the player
     * first, and the one after the current target is chosen (the nearest when the target is not
     * among them); none in view leaves the target as it is.
     */
    final void nextTarget() {
        Vector monsters = this.inView(false);
        if (monsters.size() > 0) {
            // indexOf gives -1 for a target not in the list, so +1 picks the nearest, index 0.
            this.target = (MapObject) monsters.elementAt((monsters.indexOf(this.target) + 1) % monsters.size());
        }
    }

    /**
     * The * key: the target becomes the next of the living monsters in view, then of the other
     * players in view (each nearest the player first), and after the last of them none: the target
     * is let go, so an NPC or a farm plot beside the player becomes the target again (updateObjects).
     * Auto-play keeps to the monsters (nextTarget).
     */
    private void cycleTarget() {
        Vector choices = this.inView(false);
        Vector players = this.inView(true);
        for (int i = 0; i < players.size(); ++i) {
            choices.addElement(players.elementAt(i));
        }
        // indexOf's -1 starts at the first choice. After the last choice, next equals the size and
        // the target becomes null.
        int next = choices.indexOf(this.target) + 1;
        this.target = next < choices.size() ? (MapObject) choices.elementAt(next) : null;
    }

    /** The living monsters in view, or with players the other characters in view (not pets), nearest the player first. */
    private Vector inView(boolean players) {
        Vector found = new Vector();
        for (int i = 0; i < this.actors.size(); ++i) {
            MapObject actor = (MapObject) this.actors.elementAt(i);
            // The view test includes the screen's edges. Monsters with stateFlag 8 or no hit
            // points left are excluded.
            if ((players ? actor instanceof MapCharacter && !(actor instanceof Pet) && actor != this.player
                    : actor instanceof Enemy && ((Enemy) actor).hitPoints > 0 && ((Enemy) actor).stateFlag != 8)
                    && actor.posX >= cameraX && actor.posX <= cameraX + GameCanvas.screenWidth && actor.posY >= cameraY
                    && actor.posY <= cameraY + GameCanvas.screenHeight) {
                int distance = MathUtil.distance(this.player.posX, this.player.posY, actor.posX, actor.posY);
                int at = 0;
                // Keeps found ordered by distance. <= puts a later actor after those at an equal
                // distance.
                while (at < found.size() && MathUtil.distance(this.player.posX, this.player.posY,
                        ((MapObject) found.elementAt(at)).posX, ((MapObject) found.elementAt(at)).posY) <= distance) {
                    ++at;
                }
                found.insertElementAt(actor, at);
            }
        }
        return found;
    }

    /**
     * Over each hurt monster and over a monster that is the target: a bar of the hit points it has
     * left of its most (red on black); the target also has a yellow mark and its name over it.
     */
    private void drawHitPoints(Graphics g) {
        this.markPlayer(g);
        for (int i = 0; i < this.actors.size(); ++i) {
            Object actor = this.actors.elementAt(i);
            if (!(actor instanceof Enemy)) {
                continue;
            }
            Enemy monster = (Enemy) actor;
            // maxHitPoints <= 0 is skipped, which keeps the division below safe. A full-health
            // monster gets a bar only when it is the target.
            if (monster.stateFlag == 8 || monster.hitPoints <= 0 || monster.maxHitPoints <= 0
                    || monster != this.target && monster.hitPoints >= monster.maxHitPoints) {
                continue;
            }
            EnemyType type = Assets.enemyTypes[monster.kind];
            int x = monster.posX - 15;
            int y = monster.posY - (type != null ? type.iconOffsetY : 0) - 8;
            g.setColor(0);
            g.fillRect(x, y, 30, 4);
            g.setColor(0xE02020);
            // Example: 30 × 45 / 120 = 11 pixels. min keeps hit points above the maximum at the
            // full 30.
            g.fillRect(x, y, 30 * Math.min(monster.hitPoints, monster.maxHitPoints) / monster.maxHitPoints, 4);
            if (monster == this.target) {
                FontRenderer.fonts[0].drawString(g, monster.getName(), monster.posX, y - FontRenderer.fonts[0].height - 1, 2);
                int top = y - FontRenderer.fonts[0].height - 8;
                g.setColor(0xFFE000);
                g.fillTriangle(monster.posX - 4, top, monster.posX + 4, top, monster.posX, top + 5);
            }
        }
    }

    /**
     * The top-up card form (TopUpCommand mode 0 lượng, CoinTopUpCommand mode 1 xu) over the
     * current screen: the "Seri" and "Mã thẻ" boxes (TogglePanel; up or down moves between them),
     * "Đóng" on the left, "Nạp" on the right sends the card (SendCardAction). The account
     * (title) is the connection's own, so the card alone goes out.
     */
    public static void showCardForm(WorldScreen owner, int mode, String title, String heading) {
        ChatInputBox serial = new ChatInputBox();
        ChatInputBox code = new ChatInputBox();
        serial.left = code.left = 10;
        serial.width = code.width = 120;
        serial.height = code.height = FontRenderer.fonts[0].height + 4;
        serial.top = 40;
        code.top = 75;
        serial.focused = true;
        serial.setMode(1);
        code.setMode(1);
        DialogScreen screen = DialogScreen.getInstance();
        screen.dialog = new TogglePanel(serial, code);
        // >> binds looser than -, so this is (width - 140) / 2. On a 240-wide screen, x is 50.
        screen.show(GameCanvas.screenWidth - 140 >> 1, GameCanvas.screenHeight - 120 >> 1, 140, 100, heading,
                new MenuItem("N\u1ea1p", new SendCardAction(mode, serial, code)));
        screen.centerItem = serial.centerItem;
        screen.activate();
    }

    /** The world menu's "Nạp tiền" (RechargeOptionsAction). */
    private MenuItem topUpItem;
    /** The top-up the server offers at login: its link ("-1" none), the SMS's number ("" none) and text. */
    private String topUpLink = "-1";
    private String smsNumber = "";
    private String smsText = "";

    /** The login reply's top-up (Session, 1): "Nạp tiền" for the logged-in account, the link and the SMS. */
    final void setTopUp(String account, String link, String number, String text) {
        // The "-1" id gives the card options. The account replaces the empty one set in the
        // constructor.
        this.topUpItem.action = new RechargeOptionsAction(this, "-1", account);
        this.topUpLink = link;
        this.smsNumber = number;
        this.smsText = text;
    }

    /**
     * RechargeOptionsAction's menu after its cards: the SMS top-up (SendSmsTask) and the link
     * (RechargeOptionsAction with the link as its id: the warning, then the host opens it), each
     * when the server gave it.
     */
    final void addTopUps(Vector options, String account) {
        // An empty number or a "-1" link means the server gave none, so no entry is added.
        if (this.smsNumber.length() > 0) {
            options.addElement(new MenuItem("N\u1ea1p qua SMS", new SendSmsTask(this.smsText, this.smsNumber)));
        }
        if (!this.topUpLink.equals("-1")) {
            options.addElement(new MenuItem("N\u1ea1p qua web", new RechargeOptionsAction(this, this.topUpLink, account)));
        }
    }

    /**
     * The quests the server gave the character (Session, reply 94 b 2, slots 0-2; null none) and
     * the one being talked about (StartQuestATalkAction and its twins). While its talk is on, NUM5 says
     * its next line (Quest.update, ahead of the quick keys).
     */
    public static Quest firstQuest, secondQuest, thirdQuest, currentQuest;

    /** Auto-play drinks potions (ApplyModeAction's modes 1 and 2; AutoPlayPanel.step). */
    public static boolean autoDrink;
    /** When auto-play may drink next, in seconds (System.currentTimeMillis() / 1000). */
    public static int nextTick;

    /**
     * Uses the first item in the bag made from template {@code templateId}, as the grid's "Dùng"
     * does (UseBagItemAction, op 23 with its cell): the potion toggles and auto-play drink HP
     * potions 93 (7K) and 94 (15K) and MP potions 95 and 96 this way. False when the bag has none.
     */
    public final boolean useItemOfTemplate(int templateId) {
        for (int i = 0; i < MapCharacter.items.size(); ++i) {
            Item item = (Item) MapCharacter.items.elementAt(i);
            // Worn items are skipped. Only the first unworn match is used.
            if (item.templateId == templateId && !item.worn) {
                new UseBagItemAction(i).execute();
                return true;
            }
        }
        return false;
    }

    /** Acts on the target at once: attacks it (AttackAction, op -66 with 3), or defends (DefendAction) when attack is false. */
    public final void trigger(boolean attack) {
        // With no target nothing is sent.
        if (this.target != null) {
            (attack ? (Task) new AttackAction(this) : new DefendAction(this)).execute();
        }
    }

    /** The item grid as the world's repair and gem tasks use it (repair, reset): SlotPanel's one instance. */
    public SlotPanel inventory = SlotPanel.getInstance();

    /**
     * A close-range strike of {@code from} on {@code to} (SwordsmanMonster's attack mode 1): the hit
     * effect (sheet 11) plays on the victim's side that faces the striker, the victim flinches and
     * the damage it holds lands now, its number shown over it (0 and 2000000 show none).
     */
    public static void markHit(Actor from, Actor to) {
        // The effect sits 10 pixels toward the striker's side of the victim, 22 pixels above its
        // feet.
        EffectList.addEffect(to.posX + (from.posX < to.posX ? -10 : 10), to.posY - 22, 11);
        to.stun();
        to.applyDamage();
        if (to.damage != 0 && to.damage != 2000000) {
            GameCanvas.world.showText("-" + to.damage, 0, to.posX, to.posY + to.liftOffset - 15, 1, -2);
        }
    }

    /**
     * Starts a homing shot (HomingShot) of {@code kind} from (x, y) at {@code to}: it leaves at
     * {@code angle} degrees and turns onto its target; on arrival it shows {@code damage} (0 MISS,
     * 2000000 nothing) and gives {@code to} the reaction of {@code hitType} (0 stun, 2 hurt).
     */
    public static void spawnHomingShot(int kind, Actor from, Actor to, int x, int y, int damage, int hitType, int angle) {
        Entity shot = new HomingShot();
        shot.init(kind, x, y, damage, (byte) hitType, from, to);
        shot.setParam(angle);
        projectiles.addElement(shot);
    }

    /**
     * The world while its HUD is up: from the hero's entering it (start) until the world is left
     * (reset); null before, and then neither the HUD nor the status lines are drawn.
     */
    public static WorldScreen hud;
    /** The HUD's picture at the top-left of the world (Assets.load); the status lines start under it. */
    public static javax.microedition.lcdui.Image hudImage;

    /**
     * The HUD, while the world is the screen shown: its picture, the hero's status lines over it
     * (StatusOverlay) and the quick-key bar above the soft keys, a cell for each of the number
     * keys 1, 3, 5, 7 and 9 with what the current page puts on it (QuickSlot).
     */
    private void drawHud(Graphics g) {
        // The HUD is drawn only while hud is set and the world is the current screen.
        if (hud == null || GameCanvas.currentScreen != this) {
            return;
        }
        GameCanvas.resetClip(g);
        g.drawImage(hudImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        StatusOverlay.drawStatus(g);
        // The bar is 108 wide: four 22-pixel steps plus a final 20-pixel cell (drawRect with 19
        // covers 20 pixels).
        int x = (GameCanvas.screenWidth - 108) / 2;
        int y = GameCanvas.screenHeight - Screen.menuGap - 22;
        for (int key = 0; key < 5; ++key, x += 22) {
            g.setColor(0x5A6A9A);
            g.drawRect(x, y, 19, 19);
            QuickSlotManager.slots[currentPage][key].draw(g, x + 2, y + 2);
            FontRenderer.fonts[3].drawString(g, String.valueOf(1 + (key << 1)), x + 2, y, 0);
        }
    }

    /** The other player the world menu's player entries (playerItems) are for; null while none is the target. */
    private MapObject menuPlayer;
    private final Vector playerItems = new Vector();

    /**
     * While another player (a character, not a pet) is the target, the world menu starts with what
     * there is for a player: "Nhắn tin" (a private line through the text box, SendPrivateMessageAction,
     * op -31) and "Giao dịch" (the trade request, op 66 b 4: both trade grids open on the answer).
     */
    private void updatePlayerItems() {
        MapObject other = this.target instanceof MapCharacter && !(this.target instanceof Pet) ? this.target : null;
        // The entries are rebuilt only when the targeted player changes.
        if (other == this.menuPlayer) {
            return;
        }
        for (int i = 0; i < this.playerItems.size(); ++i) {
            this.menuItems.removeElement(this.playerItems.elementAt(i));
        }
        this.playerItems.removeAllElements();
        this.menuPlayer = other;
        if (other != null) {
            this.playerItems.addElement(new MenuItem("Nh\u1eafn tin", new PlayerTargetAction(this, other, 0)));
            this.playerItems.addElement(new MenuItem("Giao d\u1ecbch", new PlayerTargetAction(this, other, 1)));
            // Inserted at 0 from the last back, so they keep their order at the top of the menu.
            for (int i = this.playerItems.size() - 1; i >= 0; --i) {
                this.menuItems.insertElementAt(this.playerItems.elementAt(i), 0);
            }
        }
    }

    /** Marks another player that is the target with the yellow mark a monster target has, over its name. */
    private void markPlayer(Graphics g) {
        // menuPlayer equals the target only when the target is another player.
        if (this.target == this.menuPlayer && this.target != null) {
            // 54 pixels above the feet, over where the name sits.
            int top = this.target.posY - 54;
            g.setColor(0xFFE000);
            g.fillTriangle(this.target.posX - 4, top, this.target.posX + 4, top, this.target.posX, top + 5);
        }
    }
}
