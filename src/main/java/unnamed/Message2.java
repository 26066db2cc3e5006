package unnamed;

/**
 * lowerName keeps a lower-cased copy of the name, so a null name throws.
 */
public final class Message2 {
   public String sender;
   public String lowerName;
   public int type;

   public Message2() {
   }

   public Message2(String sender, String name) {
      this.sender = sender;
      this.lowerName = name.toLowerCase();
   }
}
