package unnamed;

/**
 * A row of the letters and friends list (SelectionList): a letter's sender and text, or a friend's
 * name in both. lowerName keeps a lower-cased copy of the name, so a null name throws.
 */
public final class InboxEntry {
   public String sender;
   public String lowerName;
   public int type;
   /** A letter's text (MessageOpenAction shows it); for a friend, the friend's name. */
   public String text;

   /**
    * Leaves every field null or 0, lowerName included.
    */
   public InboxEntry() {
   }

   /**
    * The text field is left null here.
    */
   public InboxEntry(String sender, String name) {
      this.sender = sender;
      this.lowerName = name.toLowerCase();
   }
}
