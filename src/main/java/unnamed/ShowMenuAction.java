/*
 * Opens the shared canvas menu with the vector given at construction, passing 0 as the second
 * argument.
 */
package unnamed;

import java.util.Vector;

final class ShowMenuAction implements Task {
   private final Vector items;

   ShowMenuAction(Vector items) {
      this.items = items;
   }

   public final void execute() {
      GameCanvas.menu.show(this.items, 0);
   }
}
