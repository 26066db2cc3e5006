/*
 * Task whose execute only closes the game canvas menu.
 */
package unnamed;

final class DismissMenuCommand implements Task {
   public final void execute() {
      GameCanvas.closeMenu();
   }
}
