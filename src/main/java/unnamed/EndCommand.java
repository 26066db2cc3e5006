/*
 * When executed, finishes the item wheel through the static ItemWheel.finish.
 */
package unnamed;

final class EndCommand implements Task {
   private ItemWheel wheel;

   EndCommand(ItemWheel wheel) {
      this.wheel = wheel;
   }

   public final void execute() {
      ItemWheel.finish();
   }
}
