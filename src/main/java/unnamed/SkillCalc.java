package unnamed;

import java.util.Vector;

/**
 * Skill data by character line. skillNames[line][i] names the skill of item option id 43 + i
 * (ids 43 to 57, one per skill of the line), as ItemStat.getLabel shows it. Filled with the
 * game data the server sends; empty until then.
 *
 * The local character's skills (Session, reply 36): skills holds a SkillInfo per skill (name,
 * price, level) and levelTable[skill][level] the character level a point at that skill level
 * needs; both are empty until the server sends them.
 */
public final class SkillCalc {
    public static String[][] skillNames = new String[0][];
    public static Vector skills = new Vector();
    public static short[][] levelTable = new short[0][];

    /**
     * The character level needed to add a point to {@code skill} at {@code level}; a skill at its
     * last level (or one not known) can take no more points, so no level is enough.
     */
    public static int requiredLevel(int skill, int level) {
        // Only the upper end of level is checked, so level must not be negative.
        if (skill < 0 || skill >= levelTable.length || level >= levelTable[skill].length) {
            // No character level qualifies. For example, a skill with 5 table entries at level 5
            // lands here.
            return Integer.MAX_VALUE;
        }
        return levelTable[skill][level];
    }
}
