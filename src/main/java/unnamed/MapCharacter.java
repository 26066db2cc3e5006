/*
 * Represents one character on the map: its equipment part ids, timed body effects, walking
 * destination, skill state and timers, plus its per-frame logic and drawing. update advances
 * overlays and timers, then runs a state machine on stateFlag: 1 walks toward
 * moveStartX/moveStartY, 2 hands each frame to behavior, 3 is entered when targetHp falls to zero,
 * and 4 fills a timed bar. draw and drawSimple lay out the parts with static offset tables indexed
 * by weapon kind, facing and variant, and share EffectAnimation objects through the static
 * effectCache that clearEffectCache prunes. setItems fills the part ids from an item list, and
 * initialize copies position, hit points and name width, so it should run after those are set.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapCharacter extends Actor {

	/**
	 * Sets the length of consumableCounts and consumableUseTimes. It is read when each instance is
	 * built, so changing it only affects characters created afterwards.
	 */
	public static short maxEffects = 25;

	public static Image statusIconImage = null;

	public static Image sparkleImage;

	/**
	 * isOverweight and isFull read this on the local player and multiply it by 42 bag entries, so
	 * the default 1 gives a limit of 42.
	 */
	public int stepCounter = 1;

	public int stepLimit;

	public static boolean debugFlag = false;

	/**
	 * drawName only draws the animated rank marker for values 0 to 2, each picking a row of two
	 * marker colours. The default 3 draws no marker.
	 */
	public byte markerStyle = 3;

	public SkillBehavior behavior;

	/**
	 * Set by castSkill. drawBodyEffect uses it as the column of spriteBases, whose rows hold 9 or
	 * 11 entries.
	 */
	private byte currentSkill;

	public int targetX;

	public int targetY;

	public boolean arrived = false;

	public boolean showArmor = true;

	public byte facingDir = -1;

	public byte moveDelay = 0;

	public String displayName;

	public String tooltip = "";

	public Actor target;

	private byte spawnMode;

	public byte terrainType;

	/**
	 * Indexed by the skill byte in castSkill, so it covers skills 0 to 10.
	 */
	public long[] lastCastTimes = new long[11];

	public long lastActionTime;

	public long lastSpawnTime;

	public long[] skillCooldowns = new long[11];

	public short animTick;

	/**
	 * This field and moveStartY hold the point that the walking state moves toward. setTarget
	 * writes them, and initialize sets them to the current position so that a new character does
	 * not start walking.
	 */
	public short moveStartX;

	public short moveStartY;

	/**
	 * Holds the frame picked by the idle and walk cycles, and drawBodyEffect uses it as the frame
	 * column of the PartSheet tables. Outside casting it is clamped to 0 or 1, and -1 draws no
	 * body.
	 */
	public short selectedFrame = -1;

	public short nameWidth;

	public short unusedA;

	public short unusedB;

	public short unusedC;

	public short unusedD;

	public short unusedE;

	public short unusedF;

	public short unusedG;

	/**
	 * Part ids for weapon, helm, armor, shield and accessory, where -1 means the slot is empty.
	 * Each id picks the sprite passed to Assets.loadSprite for its slot.
	 */
	public short weaponItem = -1;

	public short helmItem = -1;

	public short armorItem = -1;

	public short shieldItem = -1;

	public short accessoryItem = -1;

	public int castDamage;

	public int pathLength;

	public int pathCount;

	public byte terrainIndex;

	public byte shadowKind = -1;

	public byte moveMode = 1;

	public short stateCode;

	/**
	 * Indexed by the skill byte in castSkill, so it must be filled before the first cast.
	 */
	public static byte[] stepCosts;

	public Vector itemList;

	public Vector pendingList;

	public int zeroCounter = 0;

	public int lastTarget = -1;

	public Image shadowImage;

	public Image auraImage;

	public short auraOffsetX;

	public short auraOffsetY;

	/**
	 * When not -1, an EffectAnimation with this id is drawn for the body. The part offset methods
	 * then switch to the frameSet tables, and getAttackRange reports 35 even without a weapon
	 * kind.
	 */
	public short effectId = -1;

	/**
	 * Row of spriteOffsetXTable and spriteOffsetYTable. Both tables have only row 0, so the value
	 * must be -1 or 0.
	 */
	private short frameSet = -1;

	/**
	 * Effect ids drawn beside or in place of single parts: castEffect with part 2, castEffectAlt
	 * in place of part 1, dropEffect with part 0 and spellEffect with part 4. A value of -1 turns
	 * each off.
	 */
	private short castEffect = -1;

	private short castEffectAlt = -1;

	private short dropEffect = -1;

	public short spellEffect = -1;

	/**
	 * Parallel to animTiming. drawLayers draws effect animTable[i] and steps the shared layerFrame
	 * when frameTick is a multiple of animTiming[i], so a zero timing throws ArithmeticException.
	 */
	private short[] animTable;

	private byte[] animTiming;

	/**
	 * When set, drawBodyEffect draws this effect instead of the table-driven body region, and draw
	 * lets every part in the drawing order pass its filter.
	 */
	private short bodyEffect = -1;

	public short bodyOffsetX = -1;

	public short bodyAnimId = -1;

	/**
	 * Column of overrideOffsets used by drawPreview. That table has one column, so only 0 is
	 * valid.
	 */
	public byte badgeFrame = -1;

	/**
	 * Frame counts of the vertical image strips that drawPreview draws for bodyAnimId,
	 * overrideItem and auraItem. Each count divides the image height and is the modulus of its
	 * frame cursor, so it must be above zero whenever its item is set.
	 */
	public byte badgeFrames = 0;

	public byte weaponFrames = 0;

	public byte auraFrames = 0;

	/**
	 * Column of auraOffsets in drawPreview. Only one column exists, so only 0 is valid.
	 */
	public byte badgeIndex = -1;

	public short overrideItem = -1;

	public short auraItem = -1;

	public int spriteId = -1;

	/**
	 * Type (3 to 7) of the body item found by setItems, or -1. drawBodyEffect subtracts 3 to pick
	 * the frame table, so only types 3 to 7 draw a body.
	 */
	public int itemKind = -1;

	/**
	 * The partVariant of that body item, passed as the variant to Assets.getRegion.
	 */
	public byte slotIndex = 0;

	public byte frameStep;

	/**
	 * countItems counts the entries above zero, starting from index 1.
	 */
	public int[] consumableCounts = new int[maxEffects];

	public long lastTick;

	public long[] consumableUseTimes = new long[maxEffects];

	/**
	 * terrainValue maps terrainIndex through this table. With 5 entries, terrainIndex must stay
	 * within 0 to 4, which is also the range that spriteBases, terrainTypeTable and the body
	 * tables allow.
	 */
	public static byte[] terrainIndexTable = new byte[5];

	public static Vector pendingItems = new Vector();

	public static Vector pendingRequests = new Vector();

	public static Vector partyMembers = new Vector();

	public static Vector tradeQueue = new Vector();

	public int spareCounter;

	public int spareTotal;

	public byte castHitType;

	public int pauseTicks;

	/**
	 * Effect ids for the seven positions of effectSlotIds, with durations in frameValues at the
	 * same index. initialize hands both arrays to applyEffects, and update resets an entry to -1
	 * when the timed effect at that position in bodyEffects finishes.
	 */
	public byte[] pendingSlots = {
			-1,
			-1,
			-1,
			-1,
			-1,
			-1,
			-1
	};

	public byte[] iconFrames = new byte[7];

	public short[] frameValues = new short[7];

	private boolean loaded = false;

	private byte lastMode = 0;

	private byte pose = 3;

	public boolean marked;

	public boolean hasMagic;

	public boolean isPlayerSide;

	public Item sellItem;

	public long startTimeMs;

	public long startTime;

	/**
	 * Length of the global countdown in minutes, measured from startTime by formatRemaining.
	 */
	public static int timeLeftMinutes = 0;

	/**
	 * A value of -1 switches off the per-frame countdown in update. Otherwise update sets it to
	 * durationMinutes minus the whole minutes elapsed since startTimeMs.
	 */
	public int remainingMinutes = -1;

	public static String remainingTimeText = "";

	public MapEffect bubble;

	public OverlayEffect overlay;

	public boolean hasAura;

	public SkillForm skillForm = null;

	public Pet pet;

	/**
	 * Overrides checked before the equipped part ids: 0 shield, 1 armor, 2 weapon, 3 helm and 4
	 * body sprite. -1 means no override.
	 */
	public short[] equipOverride = {
			-1,
			-1,
			-1,
			-1,
			-1
	};

	public short startX;

	public int baseX;

	public int baseY;

	public int baseZ;

	public static byte defaultFacing = 3;

	public long lastMoveTime;

	/**
	 * Idle cycle of 12 frames: pose 0 for eight frames, then pose 1 for four.
	 */
	private static byte[] idleFrames = {
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			1,
			1,
			1,
			1
	};

	/**
	 * Walk cycle of 12 frames: poses 2, 0, 3 and 0, three frames each.
	 */
	private static byte[] walkFrames = {
			2,
			2,
			2,
			0,
			0,
			0,
			3,
			3,
			3,
			0,
			0,
			0
	};

	/**
	 * Shorter 10-frame cycle. The idle state picks it when getBlockedTicks() is negative, and the
	 * walk state picks it when there is no weapon kind.
	 */
	private static byte[] combatFrames = {
			2,
			2,
			2,
			0,
			0,
			3,
			3,
			3,
			0,
			0
	};

	/**
	 * initialize copies the entry for terrainIndex into terrainType.
	 */
	public static final byte[] terrainTypeTable = { 1, 1, 2, 1, 2 };

	public boolean showBar = false;

	public int durationMinutes = 0;

	public long lastEquipTime = 0L;

	public long nextTimerTime;

	public long timerEnd = 0L;

	/**
	 * EffectAnimation objects keyed by the decimal text of their id and shared by every character.
	 */
	private static Hashtable effectCache = new Hashtable();

	/**
	 * Column of the stance and region tables. It cycles modulo 4 when mountKind is 1 and modulo 3
	 * otherwise, so mountKind 1 needs a weapon kind whose rows hold four columns (kinds 4, 5 and
	 * 7).
	 */
	private int variant = 0;

	/**
	 * Source x of the mount region in the Painter.images image, by weapon kind 0 to 7, facing and
	 * variant. regionWidth and spriteHeights give the region's size, and regionOffsetX and
	 * regionOffsetY shift where it is drawn.
	 */
	private static short[][][] regionX = {
			{ { 95, 112, 130 }, { 246, 263, 280 }, { 216, 182, 149 }, { 298, 329, 363 } },
			{ { 119, 138, 158 }, { 308, 325, 341 }, { 267, 223, 178 }, { 359, 400, 444 } },
			{ { 107, 124, 140 }, { 276, 292, 309 }, { 239, 197, 158 }, { 324, 362, 404 } },
			{ { 115, 133, 150 }, { 296, 313, 330 }, { 254, 210, 167 }, { 347, 387, 433 } },
			{ { 129, 152, 179, 152 }, { 210, 233, 260, 233 }, { 0, 43, 86, 43 }, { 291, 334, 377, 334 } },
			{ { 180, 210, 255, 210 }, { 303, 333, 379, 333 }, { 0, 60, 120, 60 }, { 427, 487, 547, 487 } },
			{ { 0, 24, 48 }, { 171, 192, 213 }, { 72, 106, 140 }, { 234, 265, 299 } },
			{ { 180, 210, 255, 210 }, { 303, 333, 379, 333 }, { 0, 60, 120, 60 }, { 427, 487, 547, 487 } } };

	private static byte[][] regionOffsetX = {
			{ 0, 0, -3, 3 },
			{ 0, 0, -3, 3 },
			{ 0, 0, -3, 3 },
			{ 0, 0, -3, 3 },
			{ 0, 0, -3, 3 },
			{ 0, 0, 3, -4 },
			{ 0, 0, -3, 3 },
			{ 0, 0, 3, -4 } };

	private static byte[][] regionOffsetY = {
			{ 0, 0, 0, 0 },
			{ 0, 0, 0, 0 },
			{ 0, 0, 0, 0 },
			{ 0, 0, 0, 0 },
			{ 0, 0, 0, 0 },
			{ -2, 0, 7, 7 },
			{ 0, 0, 0, 0 },
			{ -2, 0, 7, 7 } };

	/**
	 * Vertical lift of parts drawn with a weapon kind, by kind and facing. Every kind uses the
	 * same row.
	 */
	private static byte[][] walkOffsetY = {
			{ -12, -7, -10, -10 },
			{ -12, -7, -10, -10 },
			{ -12, -7, -10, -10 },
			{ -12, -7, -10, -10 },
			{ -12, -7, -10, -10 },
			{ -12, -7, -10, -10 },
			{ -12, -7, -10, -10 },
			{ -12, -7, -10, -10 } };

	/**
	 * Extra vertical bob for each variant, so the parts rise and fall with the mount's frames.
	 */
	private static byte[][][] stanceOffsetY = {
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { 0, -2, 0, -2 }, { 0, -2, 0, -2 }, { 0, -2, 0, -2 }, { 0, -2, 0, -2 } },
			{ { -3, -2, 1, -2 }, { 0, -2, 1, -2 }, { 0, -2, 1, -2 }, { 0, -2, 1, -2 } },
			{ { 0, -2, 0 }, { 0, -2, 0 }, { 0, -2, 2 }, { 0, -2, 2 } },
			{ { -3, -2, 1, -2 }, { 0, -2, 1, -2 }, { 0, -2, 1, -2 }, { 0, -2, 1, -2 } } };

	/**
	 * Horizontal shift of parts for each weapon kind, facing and variant.
	 */
	private static byte[][][] spriteOffsetX = {
			{ { 0, 0, 0 }, { 0, 0, 0 }, { 0, -2, 0 }, { 0, 2, 0 } },
			{ { 0, 0, 0 }, { 0, 0, 0 }, { 0, -2, 0 }, { 0, 2, 0 } },
			{ { 0, 0, 0 }, { 0, 0, 0 }, { -2, -2, -2 }, { 2, 2, 2 } },
			{ { 0, 0, 0 }, { 0, 0, 0 }, { -2, -2, -2 }, { 2, 2, 2 } },
			{ { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { -4, -4, -4, -4 }, { 2, 2, 2, 2 } },
			{ { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { -4, -4, -2, -4 }, { 2, 2, 1, 2 } },
			{ { 0, 0, 0 }, { 0, 0, 0 }, { 0, -2, 0 }, { 0, 2, 0 } },
			{ { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { -4, -4, -2, -4 }, { 2, 2, 1, 2 } } };

	/**
	 * Horizontal offset of the mount shadow and the bubble, by weapon kind and facing.
	 */
	private static byte[][] walkOffsetX = {
			{ 0, 0, -2, 2 },
			{ 0, 0, -2, 2 },
			{ 0, 0, -2, 2 },
			{ 0, 0, -2, 2 },
			{ 0, 0, -2, 2 },
			{ 0, 0, -2, 2 },
			{ 0, 0, -2, 2 },
			{ 0, 0, -2, 2 } };

	private static byte[][][] regionWidth = {
			{ { 18, 18, 18 }, { 17, 17, 17 }, { 31, 34, 33 }, { 31, 34, 33 } },
			{ { 20, 20, 20 }, { 17, 17, 17 }, { 41, 44, 44 }, { 41, 44, 44 } },
			{ { 17, 17, 17 }, { 16, 16, 16 }, { 37, 42, 40 }, { 37, 42, 40 } },
			{ { 17, 17, 17 }, { 17, 17, 17 }, { 41, 45, 43 }, { 41, 45, 43 } },
			{ { 23, 27, 31, 27 }, { 23, 27, 31, 27 }, { 43, 43, 43, 43 }, { 43, 43, 43, 43 } },
			{ { 30, 45, 48, 45 }, { 30, 45, 48, 45 }, { 60, 60, 60, 60 }, { 60, 60, 60, 60 } },
			{ { 24, 24, 24 }, { 21, 21, 21 }, { 34, 34, 31 }, { 31, 34, 34 } },
			{ { 30, 45, 48, 45 }, { 30, 45, 48, 45 }, { 60, 60, 60, 60 }, { 60, 60, 60, 60 } } };

	private static byte[] spriteHeights = { 28, 26, 23, 27, 35, 45, 37, 45 };

	/**
	 * Index into Painter.images of the image that the mount regions are cut from.
	 */
	public byte weaponKind2 = 0;

	/**
	 * -1 for none, otherwise 0 to 7, the first index of the mount tables. Most code reads it
	 * through getWeaponKind, but draw's hasEffect flag and getAttackRange read the field directly.
	 */
	public byte weaponKind = -1;

	/**
	 * Only 0 and 1 change the layout. With 1, draw adds the per-variant offsets, lifts facing 1 by
	 * 5 px and cycles four variants.
	 */
	public byte mountKind = 0;

	/**
	 * Part ids by slot: 0 helm, 1 weapon, 2 shield (refreshed on every draw), 3 armor, 4 accessory
	 * and 5 body sprite. draw reads only slot 5.
	 */
	private short[] slotCodes = {
			-1,
			-1,
			-1,
			-1,
			-1,
			-1
	};

	// drawing order of the body parts, by facing side and stance
	private static byte[][][] stanceFrames = {
			{ { 5, 4, 0, 1, 2, 3 }, { 1, 4, 2, 3, 5 }, { 4, 5, 0, 1, 2, 3 }, { 4, 5, 0, 1, 2, 3 } },
			{ { 4, 0, 1, 2, 3, 5 }, { 0, 1, 4, 2, 3, 5 }, { 4, 0, 1, 2, 3, 5 }, { 4, 0, 1, 2, 3, 5 } } };

	/**
	 * Cursor over the frames of the effectId animation, at 21 layers per frame. update advances it
	 * every fifth frame tick.
	 */
	private int frameIndex;

	/**
	 * Base pose added by getFrameIndex: the attack frame while idle, or an entry of cycleFrames
	 * while walking with an effect.
	 */
	private int frameBase = 0;

	private int cycleIndex;

	private static byte[] cycleFrames = { 2, 2, 2, 3, 3, 4, 4, 4 };

	public OverlayEffect chatBubble;

	/**
	 * Shared by every character, so each marker drawn in a frame advances the one animation by 3.
	 * It wraps to 0 once it passes 46.
	 */
	private static int markerTick = 0;

	/**
	 * Counts 0 to 9, and dividing it by 5 picks magicSprite frame 0 or 1.
	 */
	private byte iconTick = 0;

	public byte nameOffsetY = 0;

	/**
	 * Width of the progress bar fill in pixels, 0 to 32, set in state 4.
	 */
	private int barWidth = 0;

	private int sparkleIndex;

	/**
	 * Ping-pong sequence over the four sparkle frames.
	 */
	private static byte[] sparkleFrames = { 0, 1, 2, 3, 2, 1 };

	/**
	 * Frame-table base by body class (terrainIndex) and current skill. drawBodyEffect only uses it
	 * while stateFlag is 2 and uses base 0 otherwise.
	 */
	private static byte[][] spriteBases = {
			{ 0, 1, 2, 0, 0, 2, 2, 2, 2 },
			{ 0, 1, 2, 0, 0, 2, 2, 2, 2 },
			{ 0, 1, 2, 0, 0, 0, 2, 2, 2, 2, 2 },
			{ 0, 1, 2, 0, 0, 2, 2, 2, 2 },
			{ 0, 1, 2, 0, 0, 2, 2, 2, 2 } };

	public static SpriteRegion[][][] regionCache = new SpriteRegion[5][15][7];

	/**
	 * Graphics.drawRegion transform by body class and facing, where 2 is Sprite.TRANS_MIRROR and 0
	 * is no transform.
	 */
	private static byte[][] bodyRowTable = {
			{ 2, 0, 0, 0 },
			{ 0, 2, 2, 0 },
			{ 2, 0, 0, 2 },
			{ 0, 2, 0, 0 },
			{ 0, 2, 2, 0 } };

	/**
	 * Source x of the body region, indexed by body class and by facing + 4 × sprite, so 28 entries
	 * cover sprites 0 to 6. regionW, spriteOffsetTable and spriteOffsetY share that index.
	 */
	private static byte[][] regionXTable = {
			{ 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 29, 14 },
			{ 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 11, 11, 0, 0 },
			new byte[28],
			{ 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 16, 16, 43, 0 },
			{ 14, 14, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 16, 16, 0, 0, 19, 19, 0, 0, 21, 21, 0, 0 } };

	private static byte[][] regionW = {
			{ 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 14, 14, 5, 15 },
			{ 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 20, 20, 12, 12, 19, 19, 9, 11, 20, 20, 12, 12 },
			{ 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 14, 14, 14, 14, 15, 15, 15, 15 },
			{ 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15 },
			{ 21, 21, 14, 14, 21, 21, 15, 15, 21, 21, 15, 15, 21, 21, 15, 15, 22, 22, 16, 16, 21, 21, 15, 15, 26, 26, 20, 20 } };

	private static byte[][] spriteOffsetTable = {
			{ 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 6, 2, 0, 1 },
			{ 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -7, 0, 0, 0, -5, 0, 0, 0, -7, 0 },
			new byte[28],
			new byte[28],
			{ 0, 0, 0, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 3, -2, 1, 1, 0, -2, -2, -2 } };

	private static byte[][] spriteOffsetY = {
			{ 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0 },
			{ 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0 },
			new byte[28],
			new byte[28],
			new byte[28] };

	/**
	 * Height of the body region for each body class.
	 */
	private static byte[] regionHeights = { 21, 40, 14, 28, 20 };

	/**
	 * Extra lift per body class, applied only for facing 2 on selected frame 1.
	 */
	private static byte[] regionLift = { 0, -1, 0, 0, 0 };

	public static byte[][] spriteOffsetXTable = { { 0, 0, 7, -7 } };

	public static byte[][] spriteOffsetYTable = { { -20, -15, -15, -15 } };

	public static byte[][] bodyAnimOffsets = { { 0 }, { 0 } };

	public static byte[][] overrideOffsets = { { 0 }, { 0 } };

	public static byte[][] auraOffsets = { { 0 }, { 0 } };

	/**
	 * Frame cursors for the cast, alt cast, drop, spell and body effects. Each one steps through
	 * groups of 18 layers and feeds its own index method.
	 */
	private byte castFrameCursor = 0;

	private byte altCastFrameCursor = 0;

	private byte dropFrameCursor = 0;

	private byte spellFrameCursor = 0;

	private byte bodyFrameCursor = 0;

	/**
	 * Sparkle position relative to the character, by body class and facing.
	 */
	private static byte[][] sparkleOffsetX = {
			{ 7, -15, 7, -12 },
			{ 6, -14, -4, -1 },
			{ -12, 3, 8, -12 },
			{ 9, -15, 7, -10 },
			{ -14, -13, 7, -11 } };

	private static byte[][] sparkleOffsetY = {
			{ -12, -8, -10, -1 },
			{ -12, -8, -15, -11 },
			{ -6, -6, -6, -6 },
			{ -12, -5, -19, 0 },
			{ -18, 3, 0, -4 } };

	private byte overrideFrame;

	private byte bodyAnimFrame;

	private byte auraFrame;

	public static int[][] levelTable = {
			{ 0, 0, 0, 0, 0 },
			{ 2, 0, 0, 3, 0 },
			{ 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0 },
			{ 0, 4, 0, 0, 0 } };

	public static int[][] flagTable = {
			{ 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0 },
			{ 1, 0, 0, 0, 0 } };

	public static int[][] adjustTableX = {
			{ 0, -25, 0, 25, 15 },
			{ 10, 0, -15, 10, -10 },
			{ 5, 0, 0, -35, -5 },
			{ -20, 5, 35, 0, -10 },
			{ 80, -5, 5, 30, 0 } };

	public static int[][] adjustTableY = {
			{ 0, -5, -15, 20, 0 },
			{ -90, 0, -15, 40, -35 },
			{ 0, 0, 0, -5, -15 },
			{ -20, 10, 5, 0, -10 },
			{ -25, 0, 0, 20, 0 } };

	private byte layerFrame;

	public String subTitle = "";

	/**
	 * The effect id removed for each position when applyEffects receives an id of zero or below
	 * there.
	 */
	public static final byte[] effectSlotIds = { 19, 20, 22, 23, 24, 25, 27 };

	/**
	 * True only when countItems is strictly above the limit, whereas isFull already holds at
	 * equality. With stepCounter 1, 42 entries make isFull true but not this method, and 43
	 * entries make both true.
	 */
	public final boolean isOverweight() {
		if (countItems() > 42 * GameCanvas.world.player.stepCounter) {
			return true;
		}
		return false;
	}

	public final int countItems() {
		// Sums pending items, skill slots, the consumable kinds held and skill extras. Index 0 of
		// consumableCounts is never counted, because the loop starts at 1.
		int total = pendingItems.size() + ItemTables.bagSlots.size();
		int active = 0;

		for (int i = 1; i < consumableCounts.length; ++i) {
			if (consumableCounts[i] > 0) {
				++active;
			}
		}

		return total + active + ItemTables.extras.size();
	}

	/**
	 * terrainIndex must be within 0 to 4 here.
	 */
	public final byte terrainValue() {
		return terrainIndexTable[terrainIndex];
	}

	/**
	 * Returns the remaining global time as "hours : minutes", or an empty string once less than a
	 * minute is left. For example, timeLeftMinutes 90 with 30 minutes gone leaves 3,600,000 ms, so
	 * hours is 1, minutes is 0 and the text is "1 : 0"; minutes are not zero-padded.
	 */
	public final String formatRemaining() {
		String text = "";
		long remaining;

		// timeLeftMinutes * 60000 is computed in int arithmetic, so timeLeftMinutes must stay
		// below about 35,791 minutes.
		if ((remaining = timeLeftMinutes * 60000 - (System.currentTimeMillis() - startTime)) > 0L) {
			final long hours = remaining / 3600000L;
			final long minutes = remaining % 3600000L / 1000L / 60L;

			text = new StringBuffer(String.valueOf(hours)).append(" : ").append(minutes).toString();

			if (hours == 0L && minutes == 0L) {
				text = "";
			}
		}

		return text;
	}

	/**
	 * Counts identifiers with code 8 to 11, 157 or 158.
	 */
	public static int countSpecialInventory() {
		int count = 0;

		for (int i = 0; i < ItemTables.identifiers.size(); i++) {
			Identifier item;
			if ((item = (Identifier) ItemTables.identifiers.elementAt(i)).code > 7 && item.code < 12 || item.code == 158
					|| item.code == 157) {
				++count;
			}
		}
		return count;
	}

	/**
	 * Counts identifiers with a code below 5.
	 */
	public static int countLowInventory() {
		int count = 0;

		for (int i = 0; i < ItemTables.identifiers.size(); ++i) {
			if (((Identifier) ItemTables.identifiers.elementAt(i)).code < 5) {
				++count;
			}
		}

		return count;
	}

	/**
	 * True if any bag slot has code 8 to 11, 66, 157, 158 or 245.
	 */
	public static boolean hasSpecialItem() {
		for (int i = 0; i < ItemTables.bagSlots.size(); ++i) {
			ItemSlot slot;
			if ((slot = (ItemSlot) ItemTables.bagSlots.elementAt(i)).code > 7 && slot.code < 12 || slot.code == 66
					|| slot.code == 245 || slot.code == 158
					|| slot.code == 157) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The first and last clauses together cover codes 8 to 66, so this is true for any identifier
	 * with a code from 8 to 66, 157, 158 or 245.
	 */
	public static boolean hasSpecialInventory() {
		for (int i = 0; i < ItemTables.identifiers.size(); ++i) {
			Identifier item;
			if ((item = (Identifier) ItemTables.identifiers.elementAt(i)).code > 7 && item.code < 12 || item.code == 158
					|| item.code == 66 || item.code == 245 || item.code == 157
					|| item.code >= 12 && item.code <= 66) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the index of the first Item in the vector with the same templateId, or -1. Elements
	 * of other types are skipped.
	 */
	public static int indexOfItem(final Vector vector, final Item item) {
		for (int i = 0; i < vector.size(); ++i) {
			if (vector.elementAt(i) instanceof Item && ((Item) vector.elementAt(i)).templateId == item.templateId) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * State 3 is the same state that update enters when the target hit points reach zero.
	 */
	public final void setFinished() {
		super.stateFlag = 3;
	}

	/**
	 * moveSpeed starts at defaultFacing, which is 3, and update's walk case raises it by up to 4
	 * with distance. Hit points start at 1 so that update does not move the new character to state
	 * 3, and facing starts at a random 0 to 3.
	 */
	public MapCharacter() {
		super.groupId = 0;
		super.moveSpeed = defaultFacing;
		spawnMode = 0;
		iconOffsetY = 32;
		iconOffsetX = 40;
		super.hitPoints = 1;
		super.targetHp = 1;
		facing = (short) Actor.random.nextInt(4);
		lastEquipTime = System.currentTimeMillis();
		super.finished = false;
	}

	public final String getName() {
		if (displayName == null) {
			return "";
		}
		return displayName;
	}

	public void drawEquipmentOverlay(final Graphics g, final int offsetX) {
		// Shifts the Graphics origin by (offsetX + 2 − posX, 10 − posY) and leaves it shifted, so
		// the caller must translate back. The shield is drawn 5 px lower when armor is worn.
		g.translate(-posX + offsetX + 2, -posY + 20 - 10);

		if (shieldItem != -1) {
			Assets.loadSprite(2, shieldItem)
					.draw(g, posX,
							(short) (posY + (armorItem != -1 ? 5 : 0)),
							facing,
							attackFrame);
		}

		if (armorItem != -1) {
			Assets.loadSprite(3, armorItem).draw(g, posX, posY, facing,
					attackFrame);
		}
	}

	/**
	 * Any overlay of kind 1, whether active or pending, blocks movement, and so does being stunned
	 * or being hidden. A blocked call leaves the stored destination unchanged.
	 */
	public void setTarget(final short x, final short y) {
		boolean canMove = true;

		if (super.frontOverlays != null) {
			for (int i = 0; i < super.frontOverlays.size(); ++i) {
				if (((Overlay) super.frontOverlays.elementAt(i)).blocking == 1) {
					canMove = false;
					break;
				}
			}
		}

		if (canMove && backOverlays != null) {
			for (int i = 0; i < backOverlays.size(); ++i) {
				if (((Overlay) backOverlays.elementAt(i)).blocking == 1) {
					canMove = false;
					break;
				}
			}
		}

		if (hidden || this.stunned) {
			canMove = false;
		}

		if (!canMove) {
			return;
		}

		// When the character is already at the destination, state 2 and state 3 are kept and any
		// other state becomes 0. Otherwise the state becomes 1, even from state 3.
		this.moveStartX = x;
		this.moveStartY = y;
		if (posX == x && posY == y) {
			lastMoveTime = System.currentTimeMillis();
			if (super.stateFlag == 2) {
				return;
			}

			if (super.stateFlag != 3) {
				super.stateFlag = 0;
				return;
			}
		} else {
			super.stateFlag = 1;
		}
	}

	/**
	 * Removes only the first effect of that type.
	 */
	public final void removeEffect(final int effectKind) {
		for (int i = 0; i < bodyEffects.size(); i++) {
			if (((TimedEffect) bodyEffects.elementAt(i)).type == effectKind) {
				bodyEffects.removeElementAt(i);
				return;
			}
		}
	}

	public final boolean hasEffect(final int effectKind) {
		for (int i = 0; i < bodyEffects.size(); i++) {
			if (((TimedEffect) bodyEffects.elementAt(i)).type == effectKind) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the countdown minutes and a seconds value that runs from 59 down to 0 within each
	 * minute: 15,000 ms elapsed gives 59 − 15 = 44.
	 */
	public final int[] getRemainingTime() {
		long elapsed = System.currentTimeMillis() - startTimeMs;
		return new int[] {
				remainingMinutes,
				59 - (int) elapsed / 1000 % 60
		};
	}

	public final void reset() {
		super.hitPoints = 0;
		this.lastDecayTime = 0L;
		timerPeriod = 0;
		// 36 is the full timer amount. applyDamageOverTime subtracts timerPeriod from it and resets it
		// back to 36 when it reaches exactly 0.
		decayTimeLeft = 36;
		super.stateFlag = 3;
		decayAmount = 0;
	}

	/**
	 * Example: with timerPeriod 3 and decayAmount 10, the character loses 10 hit points every 3000
	 * ms while decayTimeLeft falls 36, 33 and so on to 0, so the twelfth tick ends the run. A
	 * timerPeriod of zero never fires.
	 */
	public final void applyDamageOverTime() {
		if (System.currentTimeMillis() - this.lastDecayTime >= timerPeriod * 1000
				&& timerPeriod > 0) {
			super.hitPoints -= decayAmount;
			decayTimeLeft -= timerPeriod;
			this.lastDecayTime = System.currentTimeMillis();
			if (decayTimeLeft == 0) {
				timerPeriod = 0;
				decayTimeLeft = 36;
			}
			// Damage over time never kills. If it drops hit points to zero outside state 3, they
			// are set back to 1 and the timer stops.
			if (super.hitPoints <= 0 && super.stateFlag != 3) {
				super.hitPoints = 1;
				decayAmount = 0;
				timerPeriod = 0;
				decayTimeLeft = 36;
			}
		}
	}

	public final byte getWeaponKind() {
		// While MapGrid.blocked is set, every caller sees the character as having no weapon
		// kind.
		if (MapGrid.blocked) {
			return -1;
		}

		return weaponKind;
	}

	/**
	 * Returns the cached animation for the id, building and caching it on first use, or null for
	 * -1. Every lookup refreshes startTime, so clearEffectCache only drops ids that have not been
	 * looked up for over 200 seconds.
	 */
	private static EffectAnimation loadEffect(final short id) {
		if (id == -1) {
			return null;
		}
		EffectAnimation effect;
		if ((effect = (EffectAnimation) effectCache.get(new StringBuffer(String.valueOf(id)).toString())) == null) {
			effect = new EffectAnimation(id);
			effectCache.put(new StringBuffer(String.valueOf(id)).toString(), effect);
			effect.startTime = System.currentTimeMillis();
		} else {
			effect.startTime = System.currentTimeMillis();
		}

		return effect;
	}

	public static void clearEffectCache() {
		final Enumeration keys = effectCache.keys();

		while (keys.hasMoreElements()) {
			final String key = (String) keys.nextElement();
			final EffectAnimation effect = (EffectAnimation) effectCache.get(key);

			// drop effects not used for more than 200 seconds
			if ((System.currentTimeMillis() - effect.startTime) / 1000L > 200L) {
				effectCache.remove(key);
			}
		}
	}

	public void update() {
		// A character with this id skips every step below, including super.update.
		if (id == 32001) {
			return;
		}

		// Expired front overlays are removed and show "-amount" as floating text, unless the
		// amount is 2,000,000,000 or more.
		if (super.frontOverlays != null) {
			for (int i = 0; i < super.frontOverlays.size(); ++i) {
				Overlay entry;
				(entry = (Overlay) super.frontOverlays.elementAt(i)).update();
				if (entry.isExpired()) {
					super.frontOverlays.removeElementAt(i);
					if (entry.amount < 2000000000) {
						GameCanvas.world.showText(
								new StringBuffer("-").append(entry.amount).toString(),
								0,
								posX, posY + super.liftOffset - 15,
								1, -2);
					}
				}
			}
		}

		// Back overlays follow the same rule as front overlays.
		if (backOverlays != null) {
			for (int i = 0; i < backOverlays.size(); ++i) {
				Overlay entry;
				(entry = (Overlay) backOverlays.elementAt(i)).update();
				if (entry.isExpired()) {
					backOverlays.removeElementAt(i);
					if (entry.amount < 2000000000) {
						GameCanvas.world.showText(
								new StringBuffer("-").append(entry.amount).toString(),
								0,
								posX, posY + super.liftOffset - 15,
								1, -2);
					}
				}
			}
		}

		if (!this.hidden) {
			if (chatBubble != null) {
				chatBubble.update();
			}

			if (bubble != null) {
				bubble.update();
			}

			if (this.stunned
					&& System.currentTimeMillis() > this.stunEndTime) {
				this.stunned = false;
			}

			// At most every 180 ms, and only while helm, weapon and shield are not all set
			// (equipState 1), the character asks for its equipment again. A remote character sends
			// op 100 with its id when WorldScreen.pathCount is 1; the local player sends packet 88
			// and ignores send failures. lastEquipTime is reset in either case.
			if (System.currentTimeMillis() - lastEquipTime > 180L) {
				int equipState;
				if ((equipState = helmItem != -1 && weaponItem != -1 ? shieldItem == -1 ? 2 : 1 : 0) != 1) {
					if (id != GameCanvas.world.player.id) {
						if (WorldScreen.pathCount == 1) {
							PacketSender.getInstance().sendOp100Short(id);
							new StringBuffer(String.valueOf(equipState))
									.append(" GUI THONG TIN REQUEST CHAR ")
									.append(this.getName())
									.append(" >> ").append(id);
						}
					} else {
						final PacketSender sender = PacketSender.getInstance();
						final Packet stream = PacketSender.createPacket((byte) 88);
						try {
							sender.connection.send(stream);
						} catch (Exception e) {
						}
						stream.close();
					}

					lastEquipTime = System.currentTimeMillis();
				}
			}

			applyDamageOverTime();

			if (remainingMinutes >= 0) {
				// Counts whole minutes with integer division. For example, durationMinutes 10 with
				// 185,000 ms elapsed gives 3 minutes, so 7 remain.
				final int mins = (int) (System.currentTimeMillis() - startTimeMs) / 60000;
				remainingMinutes = durationMinutes - mins;
			}

			// While pauseTicks is positive, the frame stops here, which skips super.update and all state
			// handling.
			if (pauseTicks > 0) {
				--pauseTicks;
				return;
			}

			boolean requested = false;
			if (id == GameCanvas.world.player.id) {
				// The condition holds once nextTimerTime has passed, and setting it 30 s ahead makes
				// the request once every 30 s.
				if (WorldScreen.started && WorldScreen.startTime == 1 && System.currentTimeMillis() - nextTimerTime > 0L) {
					nextTimerTime = System.currentTimeMillis() + 30000L;
					requested = true;
				}

				// When the 30-second tick fires, the player has no moveTarget and no pending path,
				// and it is more than 120 px from targetX/targetY on either axis, the world is
				// told to walk it back there.
				if (requested && GameCanvas.world.player.moveTarget == null && WorldScreen.pathLength <= 0
						&& (Math.abs(posX - targetX) > 120 || Math.abs(posY - targetY) > 120)) {
					GameCanvas.world.setTarget(this.targetX, this.targetY);
				}
			}
		}

		super.update();

		// hitPoints lags behind targetHp. The new value is applied when hitCountdown reaches 0,
		// and a negative target is clamped to 0.
		if (super.hitCountdown > 0) {
			--super.hitCountdown;
			if (super.hitCountdown == 0) {
				if (super.targetHp < 0) {
					super.targetHp = 0;
				}

				super.hitPoints = super.targetHp;
			}
		}

		// Entering state 3 resets animTick so that the 40-frame count in case 3 starts from zero.
		// A delayTicks of 0 keeps the character out of this path.
		if (super.stateFlag != 3 && super.targetHp <= 0 && delayTicks != 0) {
			super.stateFlag = 3;
			animTick = 0;
			GameCanvas.world.playBurst(posX, posY);
		}

		if (hasAura) {
			if (overlay != null) {
				overlay.update();
			}

			// timerEnd is in seconds, so it is compared with the current time divided by 1000.
			if (System.currentTimeMillis() / 1000L - timerEnd > 0L) {
				overlay = null;
			}

			if (skillForm != null) {
				skillForm.update();
				skillForm.direction = facing;
				skillForm.kind = super.stateFlag;
			}
		}

		switch (super.stateFlag) {
			case 0:
				// After 300 s idle, a remote character in group 0 raises idleExpired.
				if (super.groupId == 0
						&& System.currentTimeMillis() - lastMoveTime > 300000L
						&& GameCanvas.world.player != null
						&& id != GameCanvas.world.player.id) {
					this.idleExpired = true;
				}

				// For the local player, standing idle with autoFight on sets WorldScreen.started
				// again; walking clears it.
				if (id == GameCanvas.world.player.id && WorldScreen.autoFight) {
					WorldScreen.started = WorldScreen.autoFight;
				}

				++animTick;
				// With both a weapon kind and a mount, getBlockedTicks picks the cycle length.
				// When mount images are loaded only variant advances, once every third frame;
				// otherwise attackFrame follows the chosen cycle.
				if (getWeaponKind() != -1 && mountKind != 0) {
					if (animTick >= (getBlockedTicks() >= 0 ? walkFrames.length : combatFrames.length)) {
						animTick = 0;
					}

					if (getWeaponKind() != -1 && Painter.images != null) {
						if (animTick % 3 == 0) {
							variant = (variant + 1) % (mountKind == 1 ? 4 : 3);
						}
					} else {
						attackFrame = (getBlockedTicks() >= 0 ? walkFrames : combatFrames)[animTick];
					}
				} else {
					// Without a mount or without a weapon kind, the idle cycle drives attackFrame
					// and selectedFrame, and variant returns to 0.
					if (animTick >= idleFrames.length) {
						animTick = 0;
					}

					attackFrame = idleFrames[animTick];
					selectedFrame = attackFrame;
					variant = 0;
				}

				// Part sprites have poses 0 to 3, so any higher frame falls back to 0.
				if (attackFrame > 3) {
					attackFrame = 0;
				}

				frameBase = attackFrame;
				break;

			case 1: {
				++animTick;
				if (animTick >= (getWeaponKind() >= 0 ? walkFrames.length : combatFrames.length)) {
					animTick = 0;
				}

				if (getWeaponKind() != -1 && Painter.images != null) {
					if (animTick % 3 == 0) {
						variant = (variant + 1) % (mountKind == 1 ? 4 : 3);
					}
				} else {
					attackFrame = (getWeaponKind() >= 0 ? walkFrames : combatFrames)[animTick];
				}

				boolean reachedX = false;
				boolean reachedY = false;
				// Distances are MathUtil.abs of the difference between the position and the
				// destination.
				int distX = MathUtil.abs(posX - moveStartX);
				int distY = MathUtil.abs(posY - moveStartY);

				// move faster the further the target is
				int speed = super.moveSpeed;
				// Speed example with moveSpeed 3: a distance of 20 px keeps speed 3, 40 px gives
				// 4, 60 px gives 5 and 80 px gives 6. Beyond 100 px on either axis the speed is 7.
				if (distX <= 100 && distY <= 100) {
					if (distX <= 70 && distY <= 70) {
						if (distX <= 50 && distY <= 50) {
							if (distX > 30 || distY > 30) {
								speed = super.moveSpeed + 1;
							}
						} else {
							speed = super.moveSpeed + 2;
						}
					} else {
						speed = super.moveSpeed + 3;
					}
				} else {
					speed = super.moveSpeed + 4;
				}

				// An axis closer than one step snaps to the destination, and the walk ends only
				// once both axes have snapped.
				if (distX < speed) {
					posX = moveStartX;
					reachedX = true;
				}

				if (distY < speed) {
					posY = moveStartY;
					reachedY = true;
				}

				if (reachedX && reachedY) {
					animTick = 0;
					super.stateFlag = 0;
					arrived = true;
					lastMoveTime = System.currentTimeMillis();
					break;
				}

				// Only one axis moves per frame, x before y. Facing becomes 3 for +x, 2 for −x, 1
				// for −y and 0 for +y.
				if (posX < moveStartX) {
					posX += speed;
					facing = 3;
				} else if (posX > moveStartX) {
					posX -= speed;
					facing = 2;
				} else if (posY > moveStartY) {
					posY -= speed;
					facing = 1;
				} else if (posY < moveStartY) {
					posY += speed;
					facing = 0;
				}

				if (attackFrame > 3) {
					attackFrame = 0;
				}

				selectedFrame = attackFrame;

				if (id == GameCanvas.world.player.id) {
					WorldScreen.started = false;
				}

				// While an effect is set, cycleFrames feeds frameBase, advancing one entry per
				// frame.
				if (effectId != -1) {
					++cycleIndex;
					if (cycleIndex > cycleFrames.length - 1) {
						cycleIndex = 0;
					}

					frameBase = cycleFrames[cycleIndex];
				}
				break;
			}
			case 2:
				if (behavior != null) {
					behavior.stepFrame(this);
				}
				break;
			case 3:
				// Positive values in both hitPoints and targetHp bring the character back to state
				// 0.
				if (super.hitPoints > 0 && super.targetHp > 0) {
					super.stateFlag = 0;
				}

				animTick++;

				// Forty frames after the local player enters state 3, the menu closes, the
				// countdown stops and the chat bubble is removed.
				if (animTick == 40
						&& id == GameCanvas.world.player.id) {
					GameCanvas.menu.active = false;
					remainingMinutes = -1;
					chatBubble = null;
				}

				hasAura = false;
				skillForm = null;
				break;

			case 4:
				if (showBar) {
					long elapsed;

					// Once the bar is full, 10 s after the last action, the pending slots are
					// cleared and op 31 is sent. The check runs on every frame while showBar stays
					// set.
					if ((elapsed = System.currentTimeMillis() - lastActionTime) > 10000L) {
						this.clearPending();
						PacketSender.getInstance().sendOp31();
						showBar = false;
					}
					// Example: 5 s since lastActionTime gives 5 << 5 = 160, divided by 10 gives 16
					// px, half the bar. From 10 s on the width is capped at 32.
					barWidth = (int) (elapsed / 1000L);
					barWidth = (barWidth << 5) / 10;
					if (barWidth > 32) {
						barWidth = 32;
					}
				}
				break;
			default:
				break;
		}

		EffectAnimation effect;
		// Every fifth frame tick the effect's frame cursor moves on. Layers come in groups of 21,
		// so an animation with fewer than 21 layers stays on frame 0.
		if (GameCanvas.frameTick % 5 == 0 && effectId != -1 && (effect = loadEffect(effectId)) != null) {
			int count;
			if ((count = effect.layers.size() / 21) == 0) {
				count = 1;
			}

			frameIndex = (byte) ((frameIndex + 1) % count);
		}

		// A finished effect also clears pendingSlots and iconFrames at the same position. Live
		// effects follow the character, drawn 12 px higher for special types.
		for (int i = 0; i < bodyEffects.size(); ++i) {
			TimedEffect timed;
			(timed = (TimedEffect) bodyEffects.elementAt(i)).update();
			if (timed.finished) {
				pendingSlots[i] = -1;
				iconFrames[i] = -1;
				bodyEffects.removeElementAt(i);
			} else {
				timed.setPosition(posX, timed.isSpecialType() ? posY - 12 : posY);
			}
		}

		super.update();
	}

	/**
	 * True while a skill form with a table entry is shown. The draw methods then draw that form
	 * instead of the parts.
	 */
	private boolean isSkillActive() {
		if (skillForm != null && SkillForm.table[skillForm.id] != null) {
			return true;
		}
		return false;
	}

	/**
	 * Drops every timed effect and resets all seven slot arrays.
	 */
	public final void clearPending() {
		bodyEffects.removeAllElements();
		for (int i = 0; i < pendingSlots.length; ++i) {
			pendingSlots[i] = -1;
			iconFrames[i] = 0;
			frameValues[i] = 0;
		}
	}

	private void drawEffects(final Graphics graphics) {
		for (int i = 0; i < bodyEffects.size(); ++i) {
			((TimedEffect) bodyEffects.elementAt(i)).paint(graphics);
		}
	}

	/**
	 * Returns the part id to draw for body slot 0 helm, 1 weapon, 2 shield, 3 armor or 4
	 * accessory, or -1. A set equipOverride entry wins, the helm only shows without a weapon kind,
	 * and nothing shows while a skill form is active.
	 */
	private int getSlotItem(int slot) {
		short item = -1;

		if (!isSkillActive()) {
			if (slot == 1) {
				if (weaponItem != -1) {
					item = weaponItem;
					if (equipOverride[2] != -1) {
						item = equipOverride[2];
					}
				}
			} else if (slot == 0) {
				byte weapon = getWeaponKind();
				if (helmItem != -1 && weapon == -1) {
					item = helmItem;
					if (equipOverride[3] != -1) {
						item = equipOverride[3];
					}
				}
			} else if (slot == 2) {
				if (shieldItem != -1) {
					item = shieldItem;
					if (equipOverride[0] != -1) {
						item = equipOverride[0];
					}
				}
			} else if (slot == 3) {
				// Slot 3 also writes an armor override into armorItem itself, so the field keeps
				// that id after the override is reset to -1.
				if (equipOverride[1] != -1) {
					armorItem = equipOverride[1];
				}

				if (armorItem != -1) {
					item = armorItem;

					if (equipOverride[1] != -1) {
						item = equipOverride[1];
					}
				}
			} else if (slot == 4 && accessoryItem >= 0) {
				item = accessoryItem;
			}
		}

		return item;
	}

	/**
	 * Vertical offset for part slot 0 to 4 at the given facing and mount: the hop and lift
	 * offsets, plus the mount tables when there is a weapon kind. With an effect, the frameSet
	 * offset replaces all of this. Example: weapon kind 0, facing 0, variant 1 and mount 0 give
	 * −12 + −2 = −14, plus hop and lift.
	 */
	private int getPartOffsetY(int part, int dir, int mount) {
		if (effectId != -1) {
			return getTerrainOffset();
		}
		byte weapon = getWeaponKind();
		switch (part) {
			case 0:
				return super.hopOffset + super.liftOffset;
			case 1:
				if (weapon >= 0) {
					if (mount == 0) {
						return super.hopOffset
								+ walkOffsetY[weapon][dir] + stanceOffsetY[weapon][dir][variant]
								+ super.liftOffset;
					}
					// A mounted part drawn facing 1 rises another 5 px.
					if (dir < 2) {
						return super.hopOffset
								+ walkOffsetY[weapon][dir] - (dir == 1 ? 5 : 0)
								+ stanceOffsetY[weapon][dir][variant]
								+ super.liftOffset;
					}
					return super.hopOffset
							+ walkOffsetY[weapon][dir] + stanceOffsetY[weapon][dir][variant]
							+ super.liftOffset;
				}
				return super.hopOffset + super.liftOffset;
			case 2:
				return super.hopOffset
						+ (weapon != -1
								? walkOffsetY[weapon][dir] - (dir == 1 && mountKind == 1 ? 5 : 0)
										+ stanceOffsetY[weapon][dir][variant]
								: 0)
						+ super.liftOffset;
			case 3:
				return super.hopOffset
						+ (weapon != -1
								? walkOffsetY[weapon][dir] + stanceOffsetY[weapon][dir][variant]
								: 0)
						- (dir == 1 && mountKind == 1 ? 5 : 0)
						+ super.liftOffset;
			case 4:
				return super.hopOffset
						+ (weapon != -1
								? walkOffsetY[weapon][dir] + stanceOffsetY[weapon][dir][variant]
								: 0)
						+ super.liftOffset;
			default:
				return 0;
		}
	}

	private int getSpriteOffsetXValue() {
		if (frameSet != -1) {
			return spriteOffsetXTable[frameSet][facing];
		}
		return 0;
	}

	/**
	 * Horizontal counterpart of getPartOffsetY. The weapon (part 1) only shifts when facing 2 or
	 * 3.
	 */
	private int getPartOffsetX(final int part, final int dir) {
		if (effectId != -1) {
			return getSpriteOffsetXValue();
		}
		byte weapon = getWeaponKind();
		switch (part) {
			case 1:
				if (weapon >= 0 && dir > 1) {
					return spriteOffsetX[weapon][dir][variant];
				}
				return 0;
			case 2:
				return weapon != -1 ? spriteOffsetX[weapon][dir][variant] : 0;
			case 3:
				return weapon != -1 ? spriteOffsetX[weapon][dir][variant] : 0;
			case 4:
				return weapon != -1 ? spriteOffsetX[weapon][dir][variant] : 0;
			default:
				return 0;
		}
	}

	/**
	 * Layer index in the effectId animation. Each frame holds 21 layers: 7 for facing 0, 7 for
	 * facing 1 and 7 shared by facings 2 and 3. Example: facing 2, frameBase 3 and frameIndex 1
	 * give 3 + 14 + 21 = 38.
	 */
	private int getFrameIndex() {
		if (facing == 0) {
			return frameBase + frameIndex * 21;
		}
		if (facing == 1) {
			return frameBase + 7 + frameIndex * 21;
		}
		return frameBase + 14 + frameIndex * 21;
	}

	public void draw(Graphics graphics) {
		slotCodes[2] = shieldItem;
		MapObject actor = this;
		boolean visible = true;
		// Characters outside the camera rectangle are skipped, except that positions up to 30 px
		// below the bottom edge are still drawn.
		if (posX < WorldScreen.cameraX) {
			visible = false;
		} else if (actor.posX > WorldScreen.cameraX + GameCanvas.screenWidth) {
			visible = false;
		} else if (actor.posY < WorldScreen.cameraY) {
			visible = false;
		} else if (actor.posY > WorldScreen.cameraY + GameCanvas.screenHeight + 30) {
			visible = false;
		}

		if (!visible) {
			return;
		}

		boolean hasEffect = false;
		// hasEffect tells drawTimedEffectsFront and drawTimedEffectsBack whether an effect or
		// weapon kind is present. It reads weaponKind directly, so MapGrid.blocked does not clear
		// it.
		if (effectId >= 0 || weaponKind != -1) {
			hasEffect = true;
		}

		try {
			if (!this.hidden) {
				byte weapon = this.getWeaponKind();
				// Without mount images, the weapon kind is treated as none for this draw.
				if (Painter.images == null) {
					weapon = -1;
				}
				if (bubble != null) {
					bubble.x = posX;
					bubble.y = posY;
					if (!isSkillActive() && weapon != -1) {
						bubble.x += walkOffsetX[weapon][facing];
						bubble.y -= mountKind == 0 ? 3 : -6;
					}
					bubble.paint(graphics);
				}

				// After the bubble, state 3 draws only the shadow images. shadowImage2 is hidden
				// on ticks 13 and 17 of every 20, which makes it flicker.
				if (super.stateFlag == 3) {
					graphics.drawImage(Assets.shadowImage, posX - 10, posY - 27 + super.liftOffset, 0);
					if (GameCanvas.frameTick % 20 != 17 && GameCanvas.frameTick % 20 != 13) {
						graphics.drawImage(Assets.shadowImage2, posX - 4, posY - 19 + super.liftOffset, 0);
					}
					return;
				}

				drawTimedEffectsFront(graphics, posX, posY - (mountKind == 0 ? 0 : 6) + getTerrainOffset(), hasEffect);
				drawLayers(graphics, 0);
				byte offsetY = 0;
				byte bodyOffsetY = 0;
				// Mounted parts get their own vertical offsets for each variant, and
				// super.hopOffset is zeroed while a weapon kind is drawn.
				if (!isSkillActive() && weapon != -1) {
					super.hopOffset = 0;
					if (mountKind == 1) {
						offsetY = new byte[] { -1, -1, -5, -1 }[variant];
						bodyOffsetY = new byte[] { -1, -2, -3, -2 }[variant];
					}
				}

				short dir = facing;
				// Row 0 of stanceFrames is used unless facing is 1 or attackFrame is 4 or more.
				int front = dir != 1 && attackFrame < 4 ? 1 : 0;
				byte[] order = stanceFrames[front != 0 ? 0 : 1][dir];

				if (!isSkillActive() && noneLooping()) {
					for (int i = 0; i < order.length; ++i) {
						// A slot is drawn when it has a part, when it is slot 4 with a spell
						// effect, when it is slot 5 with a body sprite, or whenever bodyEffect is
						// set.
						if (getSlotItem(order[i]) >= 0 || order[i] == 4 && spellEffect != -1
								|| order[i] == 5 && slotCodes[order[i]] >= 0 || bodyEffect != -1) {
							if (order[i] == 5) {
								drawBodyEffect(graphics, bodyOffsetY);
							} else {
								// Back overlays are drawn just before the helm slot, so they sit
								// under the parts drawn later.
								if (order[i] == 0 && backOverlays != null) {
									for (int j = 0; j < backOverlays.size(); j++) {
										((Overlay) backOverlays.elementAt(j)).draw(graphics, posX, posY);
									}
								}

								// Slot 0 is skipped when an effectId animation replaces the body.
								if (order[i] != 0 || effectId == -1) {
									if (order[i] == 2 && castEffect != -1) {
										byte yOffset = offsetY;
										EffectAnimation effect;
										// Cast layers advance every sixth frame tick in groups of
										// 18. The drop cursor moves at the same pace, and the
										// spell cursor every tenth tick.
										if ((effect = loadEffect(castEffect)) != null && GameCanvas.frameTick % 6 == 0) {
											int count;
											if ((count = effect.layers.size() / 18) == 0) {
												count = 1;
											}
											castFrameCursor = (byte) ((castFrameCursor + 1) % count);
										}
										if (effect != null) {
											effect.drawLayer(graphics,
													posX + (effectId != -1 ? 0 : getPartOffsetX(2, facing)) + getSpriteOffsetXValue(),
													posY + (effectId != -1 ? 0 : getPartOffsetY(2, facing, mountKind))
															+ getTerrainOffset() + yOffset,
													castIndex(), facing == 3 ? 2 : 0);
											effect.drawSequenceOverlay(graphics,
													posX + (effectId != -1 ? 0 : getPartOffsetX(2, facing)) + getSpriteOffsetXValue(),
													posY + (effectId != -1 ? 0 : getPartOffsetY(2, facing, mountKind))
															+ getTerrainOffset() + yOffset,
													castIndex(), facing == 3 ? 2 : 0);
										}
									} else if (order[i] == 0 && dropEffect != -1) {
										byte yOffset = bodyOffsetY;
										EffectAnimation effect;
										if ((effect = loadEffect(dropEffect)) != null && GameCanvas.frameTick % 6 == 0) {
											int count;
											if ((count = effect.layers.size() / 18) == 0) {
												count = 1;
											}
											dropFrameCursor = (byte) ((dropFrameCursor + 1) % count);
										}
										if (effect != null) {
											effect.drawLayer(graphics,
													posX + (effectId != -1 ? 0 : getPartOffsetX(0, facing)) + getSpriteOffsetXValue(),
													posY + (effectId != -1 ? 0 : getPartOffsetY(0, facing, mountKind))
															+ getTerrainOffset() + yOffset,
													dropIndex(), facing == 3 ? 2 : 0);
											effect.drawSequenceOverlay(graphics,
													posX + (effectId != -1 ? 0 : getPartOffsetX(0, facing)) + getSpriteOffsetXValue(),
													posY + (effectId != -1 ? 0 : getPartOffsetY(0, facing, mountKind))
															+ getTerrainOffset() + yOffset,
													dropIndex(), facing == 3 ? 2 : 0);
										}
									} else if (order[i] == 4 && spellEffect != -1) {
										byte yOffset = bodyOffsetY;
										EffectAnimation effect;
										if ((effect = loadEffect(spellEffect)) != null && GameCanvas.frameTick % 10 == 0) {
											int count;
											if ((count = effect.layers.size() / 18) == 0) {
												count = 1;
											}
											spellFrameCursor = (byte) ((spellFrameCursor + 1) % count);
										}
										if (effect != null) {
											effect.drawLayer(graphics,
													posX + (effectId != -1 ? 0 : getPartOffsetX(4, facing)) + getSpriteOffsetXValue(),
													posY + (effectId != -1 ? 0 : getPartOffsetY(4, facing, mountKind))
															+ getTerrainOffset() + yOffset,
													spellIndex(), facing == 3 ? 2 : 0);
											effect.drawSequenceOverlay(graphics,
													posX + (effectId != -1 ? 0 : getPartOffsetX(4, facing)) + getSpriteOffsetXValue(),
													posY + (effectId != -1 ? 0 : getPartOffsetY(4, facing, mountKind))
															+ getTerrainOffset() + yOffset,
													spellIndex(), facing == 3 ? 2 : 0);
										}
									} else if (order[i] == 1) {
										EffectAnimation effect;
										// With an effect, the weapon sprite or alt cast is drawn
										// under the effect for facings 0, 2 and 3, and over it for
										// facing 1.
										if ((effect = loadEffect(effectId)) != null) {
											if (facing == 2 || facing == 3 || facing == 0) {
												if (castEffectAlt == -1) {
													Assets.loadSprite(order[i], getSlotItem(order[i])).draw(graphics,
															posX + getPartOffsetX(order[i], facing),
															offsetY + posY + getPartOffsetY(order[i], facing, mountKind),
															facing, attackFrame);
												} else {
													drawAltCast(graphics, bodyOffsetY);
												}
											}
											effect.drawLayer(graphics, posX, posY, getFrameIndex(), facing == 3 ? 2 : 0);
											effect.drawSequenceOverlay(graphics, posX, posY, getFrameIndex(), facing == 3 ? 2 : 0);
											if (facing == 1) {
												if (castEffectAlt == -1) {
													Assets.loadSprite(order[i], getSlotItem(order[i])).draw(graphics,
															posX + getPartOffsetX(order[i], facing),
															offsetY + posY + getPartOffsetY(order[i], facing, mountKind),
															facing, attackFrame);
												} else {
													drawAltCast(graphics, bodyOffsetY);
												}
											}
										}
										// Mounted drawing order: the weapon first when facing 0 or
										// 1 on mountKind 0, then the shadow, the back overlays,
										// the mount region, and the side weapon image for facings
										// 2 and 3 on mountKind 0. The weapon comes last when
										// facing 2 or 3 on mountKind 0, or on mountKind 1.
										if (weapon >= 0) {
											if (facing < 2 && mountKind == 0) {
												if (castEffectAlt == -1) {
													Assets.loadSprite(order[i], getSlotItem(order[i])).draw(graphics,
															posX + getPartOffsetX(order[i], facing),
															offsetY + posY + getPartOffsetY(order[i], facing, mountKind),
															facing, attackFrame);
												} else {
													drawAltCast(graphics, bodyOffsetY);
												}
											}
											graphics.drawImage(Assets.shadowImage3, posX + walkOffsetX[weapon][facing],
													posY - (mountKind == 0 ? 3 : -6), 3);
											if (backOverlays != null) {
												for (int j = 0; j < backOverlays.size(); j++) {
													((Overlay) backOverlays.elementAt(j)).draw(graphics, posX, posY);
												}
											}
											if (Painter.images.size() > 0) {
												graphics.drawRegion((Image) Painter.images.elementAt(weaponKind2),
														regionX[weapon][facing][variant], 0,
														regionWidth[weapon][facing][variant], spriteHeights[weapon], 0,
														posX + regionOffsetX[weapon][facing],
														posY + regionOffsetY[weapon][facing] + super.liftOffset, 33);
											}
											if (facing > 1 && mountKind == 0) {
												graphics.drawImage(Assets.weaponImages[facing - 2],
														posX - (facing == 2 ? -2 : 1) + spriteOffsetX[weapon][facing][variant],
														posY - 10 + stanceOffsetY[weapon][facing][variant] + super.liftOffset, 3);
											}
											if (facing > 1 && mountKind == 0 || mountKind == 1) {
												if (castEffectAlt == -1) {
													Assets.loadSprite(order[i], getSlotItem(order[i])).draw(graphics,
															posX + getPartOffsetX(order[i], facing),
															offsetY + posY + getPartOffsetY(order[i], facing, mountKind),
															facing, attackFrame);
												} else {
													drawAltCast(graphics, bodyOffsetY);
												}
											}
										} else if (effectId == -1) {
											if (castEffectAlt == -1) {
												Assets.loadSprite(order[i], getSlotItem(order[i])).draw(graphics,
														posX + getPartOffsetX(order[i], facing),
														offsetY + posY + getPartOffsetY(order[i], facing, mountKind),
														facing, attackFrame);
											} else {
												drawAltCast(graphics, bodyOffsetY);
											}
										}
									} else {
										boolean show = true;
										// Armor (slot 3) is drawn only while showArmor is set.
										if (order[i] == 3) {
											show = showArmor;
										}
										if (show) {
											Assets.loadSprite(order[i], getSlotItem(order[i])).draw(graphics,
													posX + getPartOffsetX(order[i], facing),
													offsetY + posY + getPartOffsetY(order[i], facing, mountKind),
													facing, attackFrame);
										}
									}
								}
							}
						}
					}
				}

				if (isSkillActive() && skillForm != null) {
					skillForm.draw(graphics, posX, posY + super.hopOffset + super.liftOffset);
					graphics.drawImage(Assets.shadowImage3, posX, posY - 2, 3);
				}

				if (hasAura && overlay != null) {
					overlay.x = posX;
					overlay.y = posY;
					overlay.paint(graphics);
				}

				// Progress bar: a 32 × 4 background, a fill barWidth pixels wide, and an outline,
				// 46 px above the position.
				if (showBar) {
					graphics.setColor(0);
					graphics.fillRect(posX - 16, posY - 46, 32, 4);
					graphics.setColor(1165236);
					graphics.fillRect(posX - 16, posY - 46, barWidth, 4);
					graphics.setColor(3363085);
					graphics.drawRect(posX - 16, posY - 46, 32, 4);
				}

				drawEffects(graphics);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.draw(graphics);

		if (chatBubble != null && !hidden) {
			chatBubble.paint(graphics);
		}

		Image image;
		// The status icon is drawn only once loadIcon returns an image other than the placeholder.
		if (hasIcon() && !(image = WorldScreen.loadIcon(iconId)).equals(Assets.placeholderImage)) {
			graphics.drawImage(image, posX, posY - iconOffsetY - 5, 33);
		}

		if (super.frontOverlays != null) {
			for (int i = 0; i < super.frontOverlays.size(); i++) {
				((Overlay) super.frontOverlays.elementAt(i)).draw(graphics, posX, posY);
			}
		}

		// Front timed effects and animation layer 1 are drawn last, above everything else.
		drawTimedEffectsBack(graphics, posX, posY - (mountKind == 0 ? 0 : 6) + getTerrainOffset(), hasEffect);
		drawLayers(graphics, 1);
	}

	/**
	 * Draws the character without camera culling, effect animations, overlays or timed-effect
	 * layers, in a fixed part order. The body is drawn first when facing 0, 2 or 3 with
	 * attackFrame below 4, and otherwise after helm, weapon, shield and armor.
	 */
	public final void drawSimple(Graphics graphics) {
		if (!hidden) {
			byte weapon = getWeaponKind();
			if (Painter.images == null) {
				weapon = -1;
			}
			if (bubble != null) {
				bubble.x = posX;
				bubble.y = posY;
				if (!isSkillActive() && weapon != -1) {
					bubble.x += walkOffsetX[weapon][facing];
					bubble.y -= mountKind == 0 ? 3 : -6;
				}
				bubble.paint(graphics);
			}
			if (super.stateFlag == 3) {
				graphics.drawImage(Assets.shadowImage, posX - 10, posY - 27 + super.liftOffset, 0);
				if (GameCanvas.frameTick % 20 != 17 && GameCanvas.frameTick % 20 != 13) {
					graphics.drawImage(Assets.shadowImage2, posX - 4, posY - 19 + super.liftOffset, 0);
				}
				return;
			}
			int front = facing != 0 && facing != 2 && facing != 3 || attackFrame >= 4 ? 0 : 1;
			byte offsetY = 0;
			byte bodyOffsetY = 0;
			if (!isSkillActive() && weapon != -1) {
				super.hopOffset = 0;
				if (mountKind == 1) {
					offsetY = new byte[] { -1, -1, -5, -1 }[variant];
					bodyOffsetY = new byte[] { -1, -2, -3, -2 }[variant];
				}
			}
			if (!isSkillActive() && front != 0) {
				drawBodyEffect(graphics, bodyOffsetY);
			}
			if (!isSkillActive() && helmItem != -1 && weapon == -1) {
				short part = helmItem;
				if (equipOverride[3] != -1) {
					part = equipOverride[3];
				}
				Assets.loadSprite(0, part).draw(graphics, posX, posY + super.hopOffset + super.liftOffset, facing,
						attackFrame);
			}
			if (!isSkillActive() && weaponItem != -1) {
				short part = weaponItem;
				if (equipOverride[2] != -1) {
					part = equipOverride[2];
				}
				if (weapon != -1) {
					// On mountKind 0 the weapon is drawn under the mount for facings 0 and 1 and
					// over it for facings 2 and 3. On mountKind 1 it always comes after the mount.
					if (facing < 2 && mountKind == 0) {
						Assets.loadSprite(1, part).draw(graphics, posX,
								offsetY + posY + super.hopOffset
										+ (walkOffsetY[weapon][facing] + stanceOffsetY[weapon][facing][variant])
										+ super.liftOffset,
								facing, attackFrame);
					}
					graphics.drawImage(Assets.shadowImage3, posX + walkOffsetX[weapon][facing],
							posY - (mountKind == 0 ? 3 : -6), 3);
					if (Painter.images.size() > 0) {
						graphics.drawRegion((Image) Painter.images.elementAt(weaponKind2),
								regionX[weapon][facing][variant], 0, regionWidth[weapon][facing][variant],
								spriteHeights[weapon], 0, posX + regionOffsetX[weapon][facing],
								posY + regionOffsetY[weapon][facing] + super.liftOffset, 33);
					}
					if (facing > 1 && mountKind == 0) {
						graphics.drawImage(Assets.weaponImages[facing - 2],
								posX - (facing == 2 ? -2 : 1) + spriteOffsetX[weapon][facing][variant],
								posY - 10 + stanceOffsetY[weapon][facing][variant] + super.liftOffset, 3);
					}
					if (facing > 1 && mountKind == 0) {
						Assets.loadSprite(1, part).draw(graphics, posX + spriteOffsetX[weapon][facing][variant],
								offsetY + posY + super.hopOffset
										+ (walkOffsetY[weapon][facing] + stanceOffsetY[weapon][facing][variant])
										+ super.liftOffset,
								facing, attackFrame);
					} else if (mountKind == 1) {
						if (facing < 2) {
							Assets.loadSprite(1, part).draw(graphics, posX,
									offsetY + posY + super.hopOffset
											+ (walkOffsetY[weapon][facing] - (facing == 1 && mountKind == 1 ? 5 : 0)
													+ stanceOffsetY[weapon][facing][variant])
											+ super.liftOffset,
									facing, attackFrame);
						} else {
							Assets.loadSprite(1, part).draw(graphics, posX + spriteOffsetX[weapon][facing][variant],
									offsetY + posY + super.hopOffset
											+ (walkOffsetY[weapon][facing] + stanceOffsetY[weapon][facing][variant])
											+ super.liftOffset,
									facing, attackFrame);
						}
					}
				} else if (!isSkillActive()) {
					Assets.loadSprite(1, part).draw(graphics, posX, offsetY + posY + super.hopOffset + super.liftOffset,
							facing, attackFrame);
				}
			}
			if (!isSkillActive() && shieldItem != -1) {
				short part = shieldItem;
				if (equipOverride[0] != -1) {
					part = equipOverride[0];
				}
				Assets.loadSprite(2, part).draw(graphics,
						posX + (weapon != -1 ? spriteOffsetX[weapon][facing][variant] : 0),
						offsetY + posY + super.hopOffset + (weapon != -1
								? walkOffsetY[weapon][facing] - (facing == 1 && mountKind == 1 ? 5 : 0)
										+ stanceOffsetY[weapon][facing][variant]
								: 0) + super.liftOffset,
						facing, attackFrame);
			}
			if (!isSkillActive()) {
				if (equipOverride[1] != -1) {
					armorItem = equipOverride[1];
				}
				if (armorItem != -1) {
					short part = armorItem;
					if (equipOverride[1] != -1) {
						part = equipOverride[1];
					}
					if (equipOverride[0] == 26 && equipOverride[1] == 50 || equipOverride[0] != 26) {
						Assets.loadSprite(3, part).draw(graphics,
								posX + (weapon != -1 ? spriteOffsetX[weapon][facing][variant] : 0),
								offsetY + posY + super.hopOffset + (weapon != -1
										? walkOffsetY[weapon][facing] + stanceOffsetY[weapon][facing][variant]
										: 0) + super.liftOffset,
								facing, attackFrame);
					}
				}
			}
			if (!isSkillActive() && front == 0) {
				drawBodyEffect(graphics, bodyOffsetY);
			}
			if (isSkillActive() && skillForm != null) {
				skillForm.draw(graphics, posX, posY + super.hopOffset + super.liftOffset);
				graphics.drawImage(Assets.shadowImage3, posX, posY - 2, 3);
			}
			if (hasAura && overlay != null) {
				overlay.x = posX;
				overlay.y = posY;
				overlay.paint(graphics);
			}
			if (showBar) {
				graphics.setColor(0);
				graphics.fillRect(posX - 16, posY - 46, 32, 4);
				graphics.setColor(1165236);
				graphics.fillRect(posX - 16, posY - 46, barWidth, 4);
				graphics.setColor(3363085);
				graphics.drawRect(posX - 16, posY - 46, 32, 4);
			}
			drawEffects(graphics);
		}
		super.draw(graphics);
		if (chatBubble != null && !hidden) {
			chatBubble.paint(graphics);
		}
	}

	/**
	 * Nothing is drawn while MapGrid.blocked is set or in view mode 2. Names of other characters
	 * outside the local player's team use fonts[4], 3 px higher than the default font.
	 */
	public final void drawName(Graphics graphics) {
		if (MapGrid.blocked) {
			return;
		}
		if (displayName != null && GameCanvas.world.viewMode != 2) {
			// The name sits 10 px higher when a mount image is drawn and 2 px higher otherwise. An
			// effect animation uses spriteOffsetYTable instead.
			int offsetY = -(getWeaponKind() != -1 && Painter.images != null ? 10 : 2);
			int offsetX = 0;
			if (effectId != -1) {
				offsetY = spriteOffsetYTable[0][facing];
			}
			// A rank id shifts the name 8 px right and draws the rank slot image (id + 1000) to
			// its left. The animated marker around it matches the image size, or is 10 px when no
			// image exists.
			if (rankId != -1) {
				offsetX = 8;
				Slot info = Painter.getSlot((short) (rankId + 1000));
				int size = 0;
				if (info.image != null) {
					if (!info.selected) {
						graphics.drawImage(info.image, posX - nameWidth / 2 - 6, posY - iconOffsetY - 6 + offsetY, 3);
						size = info.image.getWidth();
					}
					if (this.markerStyle >= 0 && this.markerStyle < 3) {
						int[][] colors = { { 16450576, 14548228 }, { 14548228, 16450576 }, { 1049853, 16450576 } };
						Assets.drawEffect(graphics, posX - nameWidth / 2 - size / 2 - 8,
								posY - iconOffsetY - 6 + offsetY - size / 2 - 1, size + 2, size + 2, markerTick,
								colors[this.markerStyle][0], colors[this.markerStyle][1]);
						if ((markerTick += 3) > 46) {
							markerTick = 0;
						}
					}
				} else if (this.markerStyle >= 0 && this.markerStyle < 3) {
					int[][] colors = { { 16450576, 14548228 }, { 14548228, 16450576 }, { 1049853, 16450576 } };
					Assets.drawEffect(graphics, posX - nameWidth / 2 - 8, posY - iconOffsetY - 6 + offsetY - 1, 10, 10,
							markerTick, colors[this.markerStyle][0], colors[this.markerStyle][1]);
					if ((markerTick += 3) > 46) {
						markerTick = 0;
					}
				}
			}
			if (super.teamId >= 0 && iconId == -1
					&& (super.teamId != super.enemyTeamId || id == GameCanvas.world.player.id)
					&& (super.teamId != super.enemyTeamId || id == GameCanvas.world.player.id)) {
				graphics.drawRegion(Assets.teamIcons, 0, super.teamId * 11, 11, 11, 0, posX + nameWidth / 2 + 9,
						posY - iconOffsetY - 12 + offsetY, 20);
			}
			if (id != GameCanvas.world.player.id
					&& super.teamId != GameCanvas.world.player.teamId && iconId == -1) {
				FontRenderer.fonts[4].drawString(graphics, displayName, posX + offsetX, posY - 43 + offsetY - nameOffsetY, 2);
			} else {
				FontRenderer.defaultFont.drawString(graphics, displayName, posX + offsetX, posY - 40 + offsetY - nameOffsetY, 2);
			}
			int iconX = 0;
			int shift = 0;
			if (hasMagic) {
				shift = 5;
			}
			// Status rows in statusIconImage are 10 px high and start at id 14, so statusId 15
			// reads the row at y 10. A buff uses the row at y 50. Either case shifts the magic
			// sprite 5 px left.
			if (super.statusId > 0) {
				iconX = -5;
				graphics.drawRegion(statusIconImage, 0, (super.statusId - 14) * 10, 11, 10, 0, posX + shift,
						posY - 41 + offsetY, 33);
			} else if (buffCount > 0 || super.buffed) {
				iconX = -5;
				graphics.drawRegion(statusIconImage, 0, 50, 11, 10, 0, posX + shift, posY - 41 + offsetY, 33);
			}
			if (hasMagic) {
				Assets.magicSprite.draw(iconTick / 5, posX + iconX, posY - 41 + offsetY - 2, 0, 33, graphics);
			}
			iconTick++;
			if (iconTick >= 10) {
				iconTick = 0;
			}
		}
		super.drawName(graphics);
	}

	private int getTerrainOffset() {
		if (frameSet != -1) {
			return spriteOffsetYTable[frameSet][facing];
		}
		return 0;
	}

	/**
	 * Layer index into a cast animation with 18 layers per frame: 6 each for facings 0 and 1, with
	 * facings 2 and 3 sharing the last 6. Example: facing 3, attackFrame 2 and cursor 1 give 2 +
	 * 12 + 18 = 32. dropIndex, spellIndex, castIndex and bodyIndex use the same layout with their
	 * own cursors.
	 */
	private int altCastIndex() {
		if (facing == 0) {
			return attackFrame + altCastFrameCursor * 18;
		}
		if (facing == 1) {
			return facing * 6 + attackFrame + altCastFrameCursor * 18;
		}
		return attackFrame + 12 + altCastFrameCursor * 18;
	}

	private int dropIndex() {
		if (facing == 0) {
			return attackFrame + dropFrameCursor * 18;
		}
		if (facing == 1) {
			return facing * 6 + attackFrame + dropFrameCursor * 18;
		}
		return attackFrame + 12 + dropFrameCursor * 18;
	}

	private int spellIndex() {
		if (facing == 0) {
			return attackFrame + spellFrameCursor * 18;
		}
		if (facing == 1) {
			return facing * 6 + attackFrame + spellFrameCursor * 18;
		}
		return attackFrame + 12 + spellFrameCursor * 18;
	}

	private int castIndex() {
		if (facing == 0) {
			return attackFrame + castFrameCursor * 18;
		}
		if (facing == 1) {
			return facing * 6 + attackFrame + castFrameCursor * 18;
		}
		return attackFrame + 12 + castFrameCursor * 18;
	}

	private int bodyIndex() {
		if (facing == 0) {
			return attackFrame + bodyFrameCursor * 18;
		}
		if (facing == 1) {
			return facing * 6 + attackFrame + bodyFrameCursor * 18;
		}
		return attackFrame + 12 + bodyFrameCursor * 18;
	}

	/**
	 * Draws castEffectAlt in place of the weapon sprite, at the weapon's offsets unless an
	 * effectId animation is active.
	 */
	private void drawAltCast(Graphics graphics, int offsetY) {
		EffectAnimation effect;
		if ((effect = loadEffect(castEffectAlt)) != null && GameCanvas.frameTick % 6 == 0) {
			int count;
			if ((count = effect.layers.size() / 18) == 0) {
				count = 1;
			}
			altCastFrameCursor = (byte) ((altCastFrameCursor + 1) % count);
		}
		if (effect != null) {
			effect.drawLayer(graphics,
					posX + (effectId != -1 ? 0 : getPartOffsetX(1, facing)) + getSpriteOffsetXValue(),
					posY + (effectId != -1 ? 0 : getPartOffsetY(1, facing, mountKind)) + getTerrainOffset() + offsetY,
					altCastIndex(), facing == 3 ? 2 : 0);
			effect.drawSequenceOverlay(graphics,
					posX + (effectId != -1 ? 0 : getPartOffsetX(1, facing)) + getSpriteOffsetXValue(),
					posY + (effectId != -1 ? 0 : getPartOffsetY(1, facing, mountKind)) + getTerrainOffset() + offsetY,
					altCastIndex(), facing == 3 ? 2 : 0);
		}
	}

	private void drawBodyEffect(Graphics graphics, int offsetY) {
		// An explicit bodyEffect replaces the table-driven body. It advances every fifth tick and
		// sits at the mount offsets, without the stance bob.
		if (bodyEffect != -1) {
			byte weapon = getWeaponKind();
			if (Painter.images == null) {
				weapon = -1;
			}
			EffectAnimation effect;
			if ((effect = loadEffect(bodyEffect)) != null && GameCanvas.frameTick % 5 == 0) {
				int count;
				if ((count = effect.layers.size() / 18) == 0) {
					count = 1;
				}
				bodyFrameCursor = (byte) ((bodyFrameCursor + 1) % count);
			}
			if (effect != null) {
				effect.drawLayer(graphics,
						posX + (weapon != -1 ? spriteOffsetX[weapon][facing][variant] : 0) + getSpriteOffsetXValue(),
						posY + (weapon != -1 ? walkOffsetY[weapon][facing] : 0) + getTerrainOffset() + offsetY,
						bodyIndex(), facing == 3 ? 2 : 0);
				effect.drawSequenceOverlay(graphics,
						posX + (weapon != -1 ? spriteOffsetX[weapon][facing][variant] : 0) + getSpriteOffsetXValue(),
						posY + (weapon != -1 ? walkOffsetY[weapon][facing] : 0) + getTerrainOffset() + offsetY,
						bodyIndex(), facing == 3 ? 2 : 0);
			}
			return;
		}

		int table;
		// The table-driven body needs itemKind 3 to 7, which gives frame table 0 to 4. An
		// equipOverride[4] switches to table 1 and body class 1; isPlayerSide switches to table 3,
		// class 3 and sprite 0.
		if ((table = itemKind - 3) >= 0 && table < 5) {
			byte weapon = getWeaponKind();
			if (Painter.images == null) {
				weapon = -1;
			}
			byte bodyClass = this.terrainIndex;
			byte variantSlot = this.slotIndex;
			if (equipOverride[4] >= 0) {
				table = 1;
				variantSlot = 0;
				bodyClass = 1;
			}
			if (isPlayerSide) {
				bodyClass = 3;
				variantSlot = 0;
				table = 3;
			}
			byte base = spriteBases[bodyClass][this.currentSkill];
			// Only a cast (state 2) takes its frame-table base from spriteBases; every other state
			// uses base 0.
			if (super.stateFlag != 2) {
				base = 0;
			}
			if (selectedFrame >= 0 && table >= 0) {
				PartSheet frames;
				// A missing frame table starts loading, and nothing is drawn this frame.
				if ((frames = Assets.frameTables[table][base]) == null) {
					Assets.loadFrameTable(table, base);
					return;
				}
				int sprite = this.spriteId;
				if (equipOverride[4] >= 0 && !isPlayerSide) {
					sprite = equipOverride[4];
				}
				if (isPlayerSide) {
					sprite = 0;
				}
				// Outside casting, the region comes from the static tables, using sprite × 4 +
				// facing as the column. An override body uses column group 4.
				if (super.stateFlag != 2) {
					if (selectedFrame > 1) {
						selectedFrame = 0;
					}
					if (selectedFrame < 0) {
						selectedFrame = 0;
					}
					if (sprite != -1 && Assets.getRegion(bodyClass, sprite, variantSlot) != null) {
						SpriteRegion region = Assets.getRegion(bodyClass, sprite, variantSlot);
						if (equipOverride[4] >= 0 && !isPlayerSide) {
							sprite = 4;
						}
						graphics.drawRegion(region.image, regionXTable[bodyClass][facing + (sprite << 2)], 0,
								regionW[bodyClass][facing + (sprite << 2)], regionHeights[bodyClass],
								bodyRowTable[bodyClass][facing],
								posX + spriteOffsetTable[bodyClass][facing + (sprite << 2)]
										+ frames.offsetX[facing][selectedFrame]
										+ (weapon != -1 ? spriteOffsetX[weapon][facing][variant] : 0)
										+ getSpriteOffsetXValue(),
								offsetY + posY + spriteOffsetY[bodyClass][facing + (sprite << 2)]
										+ frames.offsetY[facing][selectedFrame]
										+ (facing == 2 && selectedFrame == 1 ? regionLift[bodyClass] : 0)
										+ super.hopOffset
										+ (weapon != -1 ? walkOffsetY[weapon][facing] : 0)
										- (facing == 1 && mountKind == 1 ? 5 : 0)
										+ super.liftOffset + getTerrainOffset(),
								0);
					}
				} else {
					// While casting, the frame table's own image and regions are used.
					if (!isPlayerSide) {
						int table2 = itemKind - 3;
						byte base2 = spriteBases[bodyClass][this.currentSkill];
						bodyClass = this.terrainIndex;
						if ((frames = Assets.frameTables[table2][base2]) == null) {
							Assets.loadFrameTable(table2, base2);
							return;
						}
					}
					if (selectedFrame < frames.regionX[facing].length && frames.image != null) {
						graphics.drawRegion(frames.image, frames.regionX[facing][selectedFrame],
								frames.regionY[facing][selectedFrame], frames.regionWidth[facing][selectedFrame],
								frames.regionHeight[facing][selectedFrame], 0,
								posX + frames.offsetX[facing][selectedFrame]
										+ (weapon != -1 ? spriteOffsetX[weapon][facing][variant] : 0),
								offsetY + posY + frames.offsetY[facing][selectedFrame] + super.hopOffset
										+ (weapon != -1 ? walkOffsetY[weapon][facing] : 0) + super.liftOffset,
								0);
					}
				}
				// In states 0, 1 and 4, the partId of the first item of type 3 to 7 sets the
				// sparkle. Above 1 it picks row min(level − 1, 3) of sparkleImage; for example,
				// partId 3 gives row 2, so y = 56 + sparkle frame × 7.
				if (super.stateFlag == 0 || super.stateFlag == 1 || super.stateFlag == 4) {
					// glow level comes from the equipped weapon
					int i = 0;
					short level;
					while (true) {
						if (i >= itemList.size()) {
							level = -1;
							break;
						}
						UnitTemplate template;
						if ((template = Assets.getTemplate(((Item) itemList.elementAt(i)).templateId)).type == 3
								|| template.type == 4 || template.type == 5 || template.type == 6
								|| template.type == 7) {
							level = template.partId;
							break;
						}
						i++;
					}
					short weaponLevel = level;
					if (GameCanvas.frameTick % 2 == 0) {
						sparkleIndex = (sparkleIndex + 1) % sparkleFrames.length;
					}
					if (weaponLevel > 1) {
						int glow;
						if ((glow = weaponLevel - 1) > 3) {
							glow = 3;
						}
						// Without a mount image, the sparkle sits 9 px lower.
						int shift = 0;
						if (getWeaponKind() == -1 || Painter.images == null) {
							shift = 9;
						}
						graphics.drawRegion(sparkleImage, 0, glow * 28 + sparkleFrames[sparkleIndex] * 7, 7, 7, 0,
								posX + sparkleOffsetX[bodyClass][facing],
								5 + posY + shift + frames.offsetY[facing][selectedFrame]
										+ sparkleOffsetY[bodyClass][facing] + super.liftOffset,
								0);
					}
					return;
				}
			}
			return;
		}
	}

	/**
	 * Draws the equipment preview at x, y with the same overrides as getSlotItem, and an auraItem
	 * replaces helm, weapon, shield and armor. The override, aura and body-animation images are
	 * vertical strips cut into equal frames: a 120 px image with weaponFrames 4 has 30 px frames,
	 * and frame 2 starts at y 60.
	 */
	public final void drawPreview(Graphics graphics, short x, short y) {
		short helm = helmItem;
		short weapon = weaponItem;
		short shield = shieldItem;
		short armor = armorItem;
		short accessory = accessoryItem;
		if (equipOverride[0] != -1) {
			shield = equipOverride[0];
		}
		if (equipOverride[1] != -1) {
			armor = equipOverride[1];
		}
		if (equipOverride[2] != -1) {
			weapon = equipOverride[2];
		}
		if (equipOverride[3] != -1) {
			helm = equipOverride[3];
		}
		if (accessory != -1) {
			if (overrideItem == -1) {
				Assets.loadSprite(4, accessory).drawClip(graphics, x, y);
			} else {
				Slot info;
				if ((info = Painter.getSlot(overrideItem)) != null && info.image != null) {
					if (GameCanvas.frameTick % 5 == 0) {
						overrideFrame = (byte) ((overrideFrame + 1) % weaponFrames);
					}
					graphics.drawRegion(info.image, 0, info.image.getHeight() / weaponFrames * overrideFrame,
							info.image.getWidth(), info.image.getHeight() / weaponFrames, 0,
							x + overrideOffsets[0][badgeFrame], y + overrideOffsets[1][badgeFrame], 0);
				}
			}
		}
		if (helm != -1 && auraItem == -1) {
			Assets.loadSprite(0, helm).drawClip(graphics, x, y);
		}
		if (weapon != -1 && auraItem == -1) {
			Assets.loadSprite(1, weapon).drawClip(graphics, x, y);
		}
		if (shield != -1 && auraItem == -1) {
			Assets.loadSprite(2, shield).drawClip(graphics, x, y);
		}
		if (armor != -1 && auraItem == -1) {
			Assets.loadSprite(3, armor).drawClip(graphics, x, y);
		}
		Slot info;
		if (auraItem != -1 && (info = Painter.getSlot(auraItem)) != null && info.image != null) {
			if (GameCanvas.frameTick % 5 == 0) {
				auraFrame = (byte) ((auraFrame + 1) % auraFrames);
			}
			graphics.drawRegion(info.image, 0, info.image.getHeight() / auraFrames * auraFrame, info.image.getWidth(),
					info.image.getHeight() / auraFrames, 0, x + auraOffsets[0][badgeIndex],
					y + auraOffsets[1][badgeIndex], 0);
		}
		// The shadow image only shows for a body item that has no body animation.
		if (itemKind != -1 && spriteId != -1 && bodyAnimId == -1 && shadowImage != null) {
			graphics.drawImage(shadowImage, x + auraOffsetX, y + auraOffsetY, 0);
		}
		Slot animInfo;
		if (bodyAnimId != -1 && (animInfo = Painter.getSlot(bodyAnimId)) != null && animInfo.image != null) {
			if (GameCanvas.frameTick % 5 == 0) {
				bodyAnimFrame = (byte) ((bodyAnimFrame + 1) % badgeFrames);
			}
			graphics.drawRegion(animInfo.image, 0, animInfo.image.getHeight() / badgeFrames * bodyAnimFrame,
					animInfo.image.getWidth(), animInfo.image.getHeight() / badgeFrames, 0,
					x + bodyAnimOffsets[0][bodyOffsetX], y + bodyAnimOffsets[1][bodyOffsetX], 0);
		}
	}

	/**
	 * Follows the same blocking and state rules as setTarget.
	 */
	public void moveTo(short x, short y) {
		setTarget(x, y);
	}

	/**
	 * Starts a cast. It picks a behavior for the skill and body class (skill 0 for player-side
	 * characters), stamps the cooldown and the cast time, aims at owner, and switches to state 2,
	 * where update calls behavior.stepFrame every frame.
	 */
	public void castSkill(Actor owner, SkillInfo info, byte skill, byte level) {
		// The skill byte indexes stepCosts, skillCooldowns and lastCastTimes. The time arrays have
		// 11 entries, so the skill must be 0 to 10.
		this.currentSkill = skill;
		if (this.isPlayerSide) {
			this.behavior = SkillFactory.create(0, this.terrainIndex);
		} else {
			this.behavior = SkillFactory.create(this.currentSkill, this.terrainIndex);
		}
		long[] cooldowns = this.skillCooldowns;
		byte slot = this.currentSkill;
		byte cost = stepCosts[skill];
		cooldowns[slot] = SkillFactory.nextCastTime();
		behavior.setLevel(level);
		this.target = owner;
		lastCastTimes[this.currentSkill] = System.currentTimeMillis();
		super.stateFlag = 2;
		// castDamage is zeroed before start() and then replaced by info.damage afterwards.
		castDamage = 0;
		behavior.getHitCount();
		castDamage = info.damage;
		castHitType = (byte) info.level;
		animTick = 0;
	}

	/**
	 * Rebuilds the part ids from the items: type 0 weapon, 1 helm, 2 armor, 3 to 7 body sprite and
	 * 19 accessory, while type 13 sets isPlayerSide. A later item of the same type overwrites an
	 * earlier one, shieldItem is left as it was, and slotCodes entries are only overwritten. Hit
	 * points of zero or less move the character to state 3.
	 */
	public final void setItems(Vector itemList) {
		this.itemList = itemList;
		isPlayerSide = false;
		weaponItem = -1;
		helmItem = -1;
		armorItem = -1;
		spriteId = -1;
		itemKind = -1;
		accessoryItem = -1;
		for (int i = 0; i < itemList.size(); i++) {
			UnitTemplate template;
			if ((template = Assets.getTemplate(((Item) itemList.elementAt(i)).templateId)).type == 0) {
				weaponItem = template.partId;
				slotCodes[1] = template.partId;
			}
			if (template.type == 1) {
				helmItem = template.partId;
				slotCodes[0] = template.partId;
			}
			if (template.type == 2) {
				armorItem = template.partId;
				slotCodes[3] = template.partId;
			}
			if (template.type == 3 || template.type == 4 || template.type == 5 || template.type == 6
					|| template.type == 7) {
				itemKind = template.type;
				spriteId = template.partId;
				slotIndex = template.partVariant;
				slotCodes[5] = template.partId;
			}
			if (template.type == 19) {
				accessoryItem = template.partId;
				slotCodes[4] = template.partId;
			}
			if (template.type == 13) {
				isPlayerSide = true;
			}
		}
		if (super.hitPoints <= 0) {
			super.stateFlag = 3;
		}
	}

	/**
	 * 0 / 100 is integer 0, so the result is delayTicks.
	 */
	public final int getBlockedTicks() {
		int ticks = this.delayTicks;
		return ticks + 0 / 100;
	}

	/**
	 * Reads ids and durations by position. An id of zero or below removes that position's
	 * effectSlotIds entry; a positive id adds a timed effect unless one of that type already
	 * exists. effectSlotIds has 7 entries, so removal covers only the first 7 positions.
	 */
	public final void applyEffects(byte[] ids, short[] durations) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] <= 0) {
				if (hasEffect(effectSlotIds[i])) {
					removeEffect(effectSlotIds[i]);
				}
			} else if (!hasEffect(ids[i])) {
				TimedEffect timed;
				(timed = new TimedEffect(posX, posY, ids[i])).setDuration(durations[i]);
				bodyEffects.addElement(timed);
			}
		}
	}

	/**
	 * Stops any walk by making the destination the current position, measures the name for
	 * centring the rank marker and team icon, syncs targetHp, and applies the pending slot
	 * effects. Zero hit points put the character in state 3.
	 */
	public final void initialize() {
		moveStartX = posX;
		moveStartY = posY;
		nameWidth = (short) FontRenderer.defaultFont.width(displayName);
		super.targetHp = super.hitPoints;
		terrainType = terrainTypeTable[terrainIndex];
		applyEffects(pendingSlots, frameValues);
		if (buffCount > 0) {
			super.buffed = true;
		}
		if (super.hitPoints <= 0) {
			super.stateFlag = 3;
		}
	}

	/**
	 * Returns the durability of the first item of type 3 to 7, or 0 when there is none.
	 */
	public final int getWeaponDurability() {
		for (int i = 0; i < itemList.size(); i++) {
			Item item;
			UnitTemplate template;
			if ((template = Assets.getTemplate((item = (Item) itemList.elementAt(i)).templateId)).type == 3
					|| template.type == 4 || template.type == 5 || template.type == 6 || template.type == 7) {
				return item.durability;
			}
		}
		return 0;
	}

	/**
	 * Adds weight / 10 for each item, truncating each term: weights 25 and 37 give 2 + 3 = 5.
	 * Group 0 scores items outside types 3 to 7, group 1 scores items of those types, and any
	 * other group scores both.
	 */
	public final int getEquipScore(int group) {
		int armorScore = 0;
		int weaponScore = 0;
		for (int i = 0; i < itemList.size(); i++) {
			UnitTemplate template;
			if ((template = Assets.getTemplate(((Item) itemList.elementAt(i)).templateId)).type != 3
					&& template.type != 4 && template.type != 5 && template.type != 6 && template.type != 7) {
				armorScore += template.weight / 10;
			} else {
				weaponScore += template.weight / 10;
			}
		}
		int score;
		if (group == 0) {
			score = armorScore;
		} else if (group == 1) {
			score = weaponScore;
		} else {
			score = armorScore + weaponScore;
		}
		return score;
	}

	/**
	 * Each call wears every item of type 3 to 7 whose wearLeft is above 0. Durability drops each
	 * time wearLeft lands on a multiple of 10, so starting from 21 the first drop comes at 20 and
	 * the next one ten calls later.
	 */
	public final void wearWeapon() {
		for (int i = 0; i < itemList.size(); i++) {
			Item item;
			UnitTemplate template;
			if (((template = Assets.getTemplate((item = (Item) itemList.elementAt(i)).templateId)).type == 3
					|| template.type == 4 || template.type == 5 || template.type == 6 || template.type == 7)
					&& item.wearLeft > 0) {
				item.wearLeft--;
				if (item.wearLeft % 10 == 0) {
					item.durability--;
				}
			}
		}
	}

	/**
	 * Same wear rule as wearWeapon, applied to items of type 0 to 2.
	 */
	public final void wearArmor() {
		for (int i = 0; i < itemList.size(); i++) {
			Item item;
			UnitTemplate template;
			if (((template = Assets.getTemplate((item = (Item) itemList.elementAt(i)).templateId)).type == 0
					|| template.type == 1 || template.type == 2) && item.wearLeft > 0) {
				item.wearLeft--;
				if (item.wearLeft % 10 == 0) {
					item.durability--;
				}
			}
		}
	}

	/**
	 * Draws every animTable effect: layer 0 under the body and layer 1 as an overlay above it. All
	 * entries share one layerFrame cursor, which steps through the layers one at a time rather
	 * than in facing groups.
	 */
	private void drawLayers(Graphics graphics, int layer) {
		if (animTable != null && animTable.length > 0) {
			for (int i = 0; i < animTable.length; i++) {
				EffectAnimation effect;
				if ((effect = loadEffect(animTable[i])) != null) {
					if (GameCanvas.frameTick % animTiming[i] == 0 && effect != null) {
						int size;
						if ((size = effect.layers.size()) == 0) {
							size = 1;
						}
						layerFrame = (byte) ((layerFrame + 1) % size);
					}
					if (layer == 0) {
						effect.drawLayer(graphics, posX, posY - (mountKind == 0 ? 0 : 6) + getTerrainOffset(), layerFrame, 0);
					} else {
						effect.drawSequenceOverlay(graphics, posX, posY - (mountKind == 0 ? 0 : 6) + getTerrainOffset(), layerFrame, 0);
					}
				}
			}
			return;
		}
	}

	public final int getHp() {
		return super.hitPoints;
	}

	public final void die() {
		super.stateFlag = 3;
	}

	public final int getTargetHp() {
		return super.targetHp;
	}

	public final boolean hasIcon() {
		if (iconId != -1) {
			return true;
		}
		return false;
	}

	public final boolean isIconShown() {
		return hasIcon();
	}

	/**
	 * Every character can be targeted.
	 */
	public final boolean isTargetable() {
		return true;
	}

	/**
	 * Falls back to Actor's icon when no iconId is set.
	 */
	public final int getIconId() {
		if (hasIcon()) {
			return iconId;
		}
		return super.getIconId();
	}

	/**
	 * frames becomes frameSet, which must be -1 or 0.
	 */
	public final void setEffectIds(int effect, int frames) {
		effectId = (short) effect;
		frameSet = (short) frames;
	}

	/**
	 * offsetX becomes bodyOffsetX, the bodyAnimOffsets column read by drawPreview, so it must be 0
	 * when animId is set.
	 */
	public final void setBodyEffects(int effect, int offsetX, int animId) {
		bodyEffect = (short) effect;
		bodyOffsetX = (short) offsetX;
		bodyAnimId = (short) animId;
	}

	public final void setCastEffects(short castEffect, short castEffectAlt, short dropEffect) {
		this.castEffect = castEffect;
		this.castEffectAlt = castEffectAlt;
		this.dropEffect = dropEffect;
	}

	/**
	 * Both arrays must have the same length, with every timing above zero.
	 */
	public final void setAnimation(short[] animTable, byte[] animTiming) {
		this.animTable = animTable;
		this.animTiming = animTiming;
	}

	/**
	 * Returns 35 with a weapon kind or an effect animation, and 0 otherwise.
	 */
	public final short getAttackRange() {
		if (weaponKind == -1 && effectId < 0) {
			return 0;
		}
		return 35;
	}

	/** The local character's item list (the Item filters in Item.list* read it). */
	public static Vector items = new Vector();

	/**
	 * What the local character is heading for on its own (an auto-play target); null when none.
	 * While it is set, auto-play does not walk the character back to its post, and a party
	 * member's pet keeps following.
	 */
	public MapObject moveTarget;

	/** The character's energy, as the server last sent it. */
	public int energy;

	/** The character's level, its unspent skill points and its gold, as the server last sent them (36). */
	public int level;
	public int skillPoints;
	public long gold;
	/** The local character's level in each skill (0: not learnt), as the server last sent them (36). */
	public static int[] skillLevels = new int[0];

	/** True while the character's clan is disbanded (it can be restored); the clan's record sets it. */
	public static boolean guildDisbanded;

	/**
	 * What repairing costs (RepairConfirmAction, ChargeFeeAction; SlotPanel.repair sends it): a gold
	 * piece for each point of durability the items lack, kind 2 over all the character's items, a
	 * lower kind over the worn ones.
	 */
	public final int repairCost(int kind) {
		int cost = 0;
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.elementAt(i);
			if (kind == 2 || item.worn) {
				// Math.max keeps items above their maximum from lowering the total. For example,
				// durabilityMax 100 with durability 70 adds 30.
				cost += Math.max(0, item.durabilityMax - item.durability);
			}
		}
		return cost;
	}

	/**
	 * Whether the bag has no room for another stack: countItems() has reached 42 per unit of the
	 * local player's weight (one more would make it overweight).
	 */
	public final boolean isFull() {
		return countItems() >= 42 * GameCanvas.world.player.stepCounter;
	}
}
