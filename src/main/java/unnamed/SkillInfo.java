package unnamed;

/**
 * Skill entry; an id of -1 means no skill has been set.
 */
public final class SkillInfo {
   public String name = "";
   public String hint = "";
   public byte id = -1;
   public int level = 0;
   /** The damage of a cast this entry describes (MapCharacter.castSkill gives it to the caster). */
   public int damage;
   /** What learning the skill from an NPC costs, in gold. */
   public int price;
}
