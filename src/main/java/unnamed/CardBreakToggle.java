package unnamed;

/**
 * A menu task that cycles a shared OFF/ON state. When switched on, it starts itself as a thread
 * that, every 60 ms, triggers the world's action on the current target, unless ServerConfig lists
 * that target's name as break-skipped. Each press first sets the card-give, auto-choose and target
 * toggles' states to 0, which ends their loops.
 */
public final class CardBreakToggle extends Thread implements Task {
   public static int state = 0;
   private static String[] labels = new String[]{"OFF", "ON"};

   public static String label() {
      return new StringBuilder("Chọn phá thẻ: ").append(labels[state]).toString();
   }

   public final void execute() {
      CardGiveToggle.state = 0;
      AutoChooseThread.state = 0;
      TargetToggle.state = 0;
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
      // The static state is re-read on every pass, so any toggle that sets it to 0 stops this
      // thread within one 60 ms sleep.
      while(state != 0 && state < labels.length) {
         switch(state) {
         case 1:
            if(GameCanvas.world.target != null && !ServerConfig.isBreakSkipped(GameCanvas.world.target.getName())) {
               GameCanvas.world.trigger(true);
            }
            break;
         default:
            break;
         }

         try {
            Thread.sleep(60L);
         } catch (Exception e) {
            ;
         }
      }

   }
}
