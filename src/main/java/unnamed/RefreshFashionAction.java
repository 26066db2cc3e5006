/*
 * Menu action that makes the panel shared with ShowFashionMenuAction reload its fashion items.
 */
package unnamed;

final class RefreshFashionAction implements Task {
   private ShowFashionMenuAction menu;

   RefreshFashionAction(ShowFashionMenuAction menu) {
      this.menu = menu;
   }

   public final void execute() {
      this.menu.player.reloadFashion();
   }
}
