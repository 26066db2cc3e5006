/*
 * Closes the given wheel, then resets that wheel's view, when executed.
 */
package unnamed;

final class CloseCommand implements Task {
   private ItemWheel wheel;

   CloseCommand(ItemWheel wheel) {
      this.wheel = wheel;
   }

   public final void execute() {
      this.wheel.close();
      this.wheel.view.reset();
   }
}
