package unnamed;

public final class ServerConfig {
   public static String moderators = Config.get("x1") != null?Config.get("x1"):"playerone";
   public static String adminNames = Config.get("x2") != null?Config.get("x2"):"playerone";

   public static boolean isModerator(String name) {
      String[] entries = moderators.split(",");
      int count = entries.length;

      for(int i = 0; i < count; ++i) {
         String entry = entries[i];
         if(name.toLowerCase().equals(entry.toLowerCase())) {
            return true;
         }
      }

      return false;
   }

   public static boolean isAdminName(String name) {
      String[] entries = adminNames.split(",");
      int count = entries.length;

      for(int i = 0; i < count; ++i) {
         String entry = entries[i];
         if(name.toLowerCase().equals(entry.toLowerCase())) {
            return true;
         }
      }

      return false;
   }
}
