package unnamed;

/**
 * lowerName keeps a lower-cased copy of the name, so a null name throws.
 */
public final class Message2 {
   public String sender;
   public String lowerName;
   public int type;
   /** A letter's text (MessageOpenAction shows it); for a friend, the friend's name. */
   public String text;

   public Message2() {
   }

   public Message2(String sender, String name) {
      this.sender = sender;
      this.lowerName = name.toLowerCase();
   }
}
