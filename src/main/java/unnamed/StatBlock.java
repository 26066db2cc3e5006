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
}
