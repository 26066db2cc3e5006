/*
 * Opens a menu for the screen's current entry: kind 0 gets the slot item, kinds 2 and 3 the other
 * item, any other kind an empty menu. Nothing opens when the list is empty.
 */
package unnamed;

import java.util.Vector;

final class BuildMenuAction implements Task {
   private MenuScreen screen;

   BuildMenuAction(MenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      Vector options = new Vector();
      if(this.screen.items.size() > 0) {
         MenuEntry entry;
         if((entry = (MenuEntry)this.screen.items.elementAt(MenuScreen.currentIndex(this.screen))).kind == 0) {
            options.addElement(this.screen.slotItem);
         } else if(entry.kind == 2 || entry.kind == 3) {
            options.addElement(this.screen.otherItem);
         }

         GameCanvas.menu.showMenu(options, 0);
      }

   }
}
