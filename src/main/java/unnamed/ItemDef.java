package unnamed;

public final class ItemDef {
   /**
    * Kind codes start at 6.
    */
   public static byte KIND_A = 6;
   public static byte KIND_B = 7;
   public static byte KIND_C = 8;
   /** The layers of the fire and the ice stones, the two attribute kinds of the upgrade screen's mode 4. */
   public static byte KIND_FIRE_STONE = 9;
   public static byte KIND_ICE_STONE = 10;
   public byte kind;
   public byte layer;
   public byte flags;
   public String name = "";
   public String description = "";
   public short price = 0;
   public short power;
   public short range;
   public short speed;
   public byte priority;
   public boolean stackable;
   public int quantity = 0;
   public byte slot = -1;
   public int iconOffset = Assets.randomInt(68);
   /**
    * Packed 0xRRGGBB colour values.
    */
   public static int[] COLORS = new int[]{7667443, 3334656, 16705024};
   /** Icon number of the goods (Assets.drawIcon). */
   public short iconIndex;
}
