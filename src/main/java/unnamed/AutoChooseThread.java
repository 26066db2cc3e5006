package unnamed;

/**
 * The target toggle "Chọn tự động": while it is on, a thread every 50 ms makes the nearest monster
 * in view the target whenever there is no living one (WorldScreen.nextTarget) and attacks the
 * target (WorldScreen.trigger). Turning it on turns the other target toggles (CardBreakToggle,
 * CardGiveToggle, TargetToggle) off, as each of them turns this one off.
 */
public final class AutoChooseThread extends Thread implements Task {
   public static int state = 0;
   private static String[] labels = new String[]{"OFF", "ON"};

   public static String label() {
      return new StringBuffer("Chọn tự động: ").append(labels[state]).toString();
   }

   public final void execute() {
      // Cleared before the toggle, so switching this one off also leaves the others off.
      CardBreakToggle.state = 0;
      CardGiveToggle.state = 0;
      TargetToggle.state = 0;
      if (++state >= labels.length) {
         state = 0;
      }
      if (state == 1) {
         // A Thread can start only once, so each opening of the menu needs a new object.
         this.start();
      }
   }

   public final void run() {
      // The loop ends on the first pass after state leaves 1. state is a static set from the
      // menu's thread.
      while (state == 1) {
         WorldScreen world = GameCanvas.world;
         // Nothing happens while another screen is shown, but the loop keeps polling.
         if (world.player != null && GameCanvas.currentScreen == world) {
            if (!(world.target instanceof Enemy) || ((Enemy) world.target).hitPoints <= 0) {
               world.target = null;
               world.nextTarget();
            }
            world.trigger(true);
         }
         try {
            Thread.sleep(50L);
         } catch (Exception e) {
         }
      }
   }
}
