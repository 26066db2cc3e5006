package unnamed;

/**
 * A menu task that cycles its private OFF/ON state. When switched on, it starts itself as a thread
 * that, every 40 ms, triggers the world's action on the current target whenever that target's kind
 * is 1. It does not touch the other toggles, and only this class can change its state.
 */
public final class PlayerToggle extends Thread implements Task {
   private static int state = 0;
   private static String[] labels = new String[]{"OFF", "ON"};

   public static String label() {
      return new StringBuilder("Chọn người: ").append(labels[state]).toString();
   }

   public final void execute() {
      ++state;
      if(state >= labels.length) {
         state = 0;
      }

      GameCanvas.closeMenu();
      if(state == 1) {
         this.start();
      }

   }

   public final void run() {
      // The loop re-checks the static state on each pass, so pressing the task again to reach OFF
      // stops the thread after its current sleep.
      while(state != 0 && state < labels.length) {
         switch(state) {
         case 1:
            if(GameCanvas.world.target != null && GameCanvas.world.target.kind == 1) {
               GameCanvas.world.trigger(true);
            }
            break;
         default:
            break;
         }

         try {
            Thread.sleep(40L);
         } catch (Exception e) {
            ;
         }
      }

   }
}
