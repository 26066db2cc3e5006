package unnamed;

/**
 * Holds a character's stats; only data fields, no behaviour.
 */
public final class StatBlock {
    public short attack;
    public short defense;
    public short speed;
    public short luck;
    public int experience;
    public int level;
    public int gold;
    public short rank;
    public byte element;
    /** A monster's spawn record, as Enemy.configure applies it: where it stands, */
    public short x;
    public short y;
    /** its hit points now and at most, */
    public int hitPoints;
    public int maxHitPoints;
    /** its type (an index of Assets.enemyTypes) and the icon drawn under its portrait, */
    public short kind;
    public byte frameIndex;
    /** the damage its attack shows, and how many milliseconds it waits to respawn (-1: no wait). */
    public int damage;
    public int respawnDelay;
}
