package unnamed;

/**
 * One member of the party (MapCharacter.partyMembers): the character's id, name and level.
 */
public final class PartyMember {

   /**
    * The constructor always overwrites these defaults.
    */
   public int id = -1;
   public String name = "";
   public int level;


   public PartyMember(int id, String name, int level) {
      this.id = id;
      this.name = name;
      this.level = level;
   }
}
