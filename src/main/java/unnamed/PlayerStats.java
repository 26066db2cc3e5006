package unnamed;

/**
 * Static holders for three pet and three mount ids and names, plus read-only views of player state.
 */
public final class PlayerStats {
   /**
    * Static, so ids and names outlive any screen and are shared by every menu that reads them. -1
    * means unset.
    */
   public static short pet1Id;
   public static short pet2Id;
   public static short pet3Id;
   public static String pet1Name;
   public static String pet2Name;
   public static String pet3Name;
   public static short mount1Id;
   public static short mount2Id;
   public static short mount3Id;
   public static String mount1Name;
   public static String mount2Name;
   public static String mount3Name;

   /**
    * Returns the current map id, whatever the name suggests.
    */
   public static short getCollisionState() {
      return MapGrid.mapId;
   }

   /**
    * Shows the text as speech over the player's own character.
    */
   public static void say(String text) {
      WorldScreen.say(GameCanvas.world.player, text, 70);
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
   public static long getStartTime() {
      return GameCanvas.world.player.startTime;
   }

   /** The hero's hit points, as the server last sent them (the status lines' "HP: x/y"). */
   public static int getHitPoints() {
      // Same value as getHp; both read hitPoints.
      return getHp();
   }

   /** The most hit points the hero can have, as the server last sent them. */
   public static int getMaxHitPoints() {
      return GameCanvas.world.player.maxHitPoints;
   }

   /** The damage the hero's last hit dealt, as the server sent it with the hit (the status lines' "Dame"). */
   public static int getDamage() {
      return GameCanvas.world.player.castDamage;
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
      mount1Id = -1;
      mount2Id = -1;
      mount3Id = -1;
      mount1Name = "Thu 1(not ID)";
      mount2Name = "Thu 2(not ID)";
      mount3Name = "Thu 3(not ID)";
   }
}
