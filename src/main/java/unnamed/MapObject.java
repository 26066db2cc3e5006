package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Root of every object on the map: position, type tag, id, state and the virtual hooks that
 * players, monsters, NPCs and map objects override.
 */
public abstract class MapObject {

	/** Position on the map, in map pixels. */
	public short posX;
	public short posY;

	/**
	 * Type tag: 0 player character, 1 monster, 2 NPC, 10 farm plot, 11 decoration, 13 map item,
	 * 100 effect animation, 126 one-shot animation.
	 */
	public byte kind;

	/** The server's id of the object. */
	public short id;

	/**
	 * State. Players: 0 idle, 1 walk, 2 cast, 3 dead, 4 action bar. Monsters: 0 idle, 2 wander,
	 * 3 attack, 4 hit or dying, 5 knockback, 6 chase, 7 return, 8 waiting to respawn.
	 */
	public byte stateFlag;

	public String name;

	/** Half the body size, used to place the pet, the name label and aim points. */
	public short iconOffsetX;
	public short iconOffsetY;

	/** Set once the object is done and may be taken off the map. */
	public boolean finished;

	/** The party the object belongs to (0: none). */
	public short groupId;

	/** PvP team, for the colour of names: own team and the team it fights (-1: none). */
	public byte teamId = -1;
	public byte enemyTeamId = -1;

	/** A stun blocks movement until stunEndTime (ms). */
	public boolean stunned;
	public long stunEndTime;

	/** Time (ms) of the last damage-over-time tick. */
	public long lastDecayTime;

	/** Raised for a remote character that has idled too long, so the world can drop it. */
	public boolean idleExpired;

	/** One game tick. */
	public void update() {
	}

	/**
	 * Every object draws itself at its own position.
	 */
	public abstract void draw(Graphics g);

	/** The server placed the object at (x, y). */
	public void moveTo(short x, short y) {
		// Sets only the position. Subclasses may do more when the server moves them.
		this.posX = x;
		this.posY = y;
	}

	/** The icon shown over the object; -1 for none. */
	public int getIconId() {
		// -1 means no icon is drawn over the object.
		return -1;
	}

	/** Draws the label over the object; objects without one draw nothing. */
	public void drawName(Graphics g) {
	}

	/** A monster counts as killed once its death has been reported (Enemy: it may respawn). */
	public boolean killed;
	/** A monster stays marked until markedUntil (ms); Enemy.update clears the mark then. */
	public boolean marked;
	public long markedUntil;
	/** Set while a monster is caught up in a fight; cleared once its explosion has ended. */
	public boolean engaged;
	/** While set, a monster's body and the overlays on it are not drawn. */
	public boolean dead;

	/** Body height in pixels; aim points and markers sit height / 2 above posY. */
	public short height;

	/** Set while the object is the player's target (a farm plot then shows its timer and the arrow). */
	public boolean selected;

	/** Whether the player can pick the object as a target (characters, monsters, NPCs); map objects cannot. */
	public boolean isTargetable() {
		// Subclasses that can be picked as a target override this to return true.
		return false;
	}

	/** Whether the object is dying (talking to it or acting on it then does nothing); objects that cannot die never are. */
	public boolean isDying() {
		return false;
	}

	/** What kind of object it is: its type tag; an NPC (NpcSprite) answers its NPC type. */
	public int getKind() {
		return this.kind;
	}

	/** Where the object stands for drawing order: objects with a greater depth are drawn later (in front). */
	public int getDepth() {
		// Depth is posY by default, so an object lower on the map is drawn over one above it.
		return this.posY;
	}

	/** Steps a map animation (EmitterAnimation) one frame; the world calls it once a tick after update. */
	public void nextFrame() {
	}
	/** The flag the party invitation carried (JoinGroupCommand), kept with groupId, the party leader's id. */
	public short joinFlag;
	/** The name shown for the actor (the target toggles skip some by name); "" when it has none. */
	public String getName() {
		// Never returns null, so callers can compare names without a check.
		return this.name != null ? this.name : "";
	}
}
