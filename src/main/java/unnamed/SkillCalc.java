package unnamed;

/**
 * Skill data by character line. skillNames[line][i] names the skill of item option id 43 + i
 * (ids 43 to 57, one per skill of the line), as MenuCommand.getLabel shows it. Filled with the
 * game data the server sends; empty until then.
 */
public final class SkillCalc {
    public static String[][] skillNames = new String[0][];
}
