package unnamed;

/**
 * Static holders for three pet and three thu ids and names, plus read-only views of player state.
 */
public final class PlayerStats {
   public static short pet1Id;
   public static short pet2Id;
   public static short pet3Id;
   public static String pet1Name;
   public static String pet2Name;
   public static String pet3Name;
   public static short thu1Id;
   public static short thu2Id;
   public static short thu3Id;
   public static String thu1Name;
   public static String thu2Name;
   public static String thu3Name;

   public static short getCollisionState() {
      return Collision.state;
   }

   public static void showName(String name) {
      WorldScreen.say(GameCanvas.world.player, name, 70);
   }

   public static int getHp() {
      return GameCanvas.world.player.hitPoints;
   }

   public static int getEnergy() {
      return GameCanvas.world.player.energy;
   }

   /**
    * Returns the player's stored startTime as is, not a computed duration.
    */
   public static long getElapsed() {
      return GameCanvas.world.player.startTime;
   }

   /** The hero's hit points, as the server last sent them (the status lines' "HP: x/y"). */
   public static int getPosX() {
      return getHp();
   }

   /** The most hit points the hero can have, as the server last sent them. */
   public static int getPosY() {
      return GameCanvas.world.player.maxHitPoints;
   }

   /** The damage the hero's last hit dealt, as the server sent it with the hit (the status lines' "Dame"). */
   public static int getDamage() {
      return GameCanvas.world.player.pathStep;
   }

   /** The hero's gold, as the server last sent it (the status lines' "Xu"). */
   public static long getCoins() {
      return GameCanvas.world.player.gold;
   }

   static {
      // An id of -1 marks a slot with no id; the names describe that unset state.
      pet1Id = -1;
      pet2Id = -1;
      pet3Id = -1;
      pet1Name = "Pét 1(not ID)";
      pet2Name = "Pét 2(not ID)";
      pet3Name = "Pét 3(not ID)";
      thu1Id = -1;
      thu2Id = -1;
      thu3Id = -1;
      thu1Name = "Thu 1(not ID)";
      thu2Name = "Thu 2(not ID)";
      thu3Name = "Thu 3(not ID)";
   }
}
