package unnamed;

/**
 * Keeps two comma-separated name lists, taken from Config keys x1 and x2 with a one-name default.
 * It tests whether a name appears in either list, ignoring case.
 */
public final class ServerConfig {
   public static String giveSkipNames = Config.get("x1") != null?Config.get("x1"):"playerone";
   public static String breakSkipNames = Config.get("x2") != null?Config.get("x2"):"playerone";

   public static boolean isGiveSkipped(String name) {
      // Entries are not trimmed, so the list "a, b" holds " b" with its space and does not match
      // "b". A null name throws when it is lowercased.
      String[] entries = giveSkipNames.split(",");
      int count = entries.length;

      for(int i = 0; i < count; ++i) {
         String entry = entries[i];
         if(name.toLowerCase().equals(entry.toLowerCase())) {
            return true;
         }
      }

      return false;
   }

   public static boolean isBreakSkipped(String name) {
      String[] entries = breakSkipNames.split(",");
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
