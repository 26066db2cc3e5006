package unnamed;

/**
 * Sets KeyTimer.remaining from key codes: two codes start a countdown only when it is already
 * zero, and a third code clears it.
 */
public final class KeyTimerHelper {
   public static void onKey(int keyCode) {
      if(keyCode == 84 && KeyTimer.remaining == 0) {
         KeyTimer.remaining = 60;
      }

      if(keyCode == 19) {
         KeyTimer.remaining = 0;
      }

      if(keyCode == 123 && KeyTimer.remaining == 0) {
         KeyTimer.remaining = 30;
      }

   }
}
