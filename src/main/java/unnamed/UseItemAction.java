/*
 * Sends op -66 with action 1 and the selected index when that index lies within the screen's item
 * list; otherwise does nothing.
 */
package unnamed;

final class UseItemAction implements Task {
   private MenuScreen screen;

   UseItemAction(MenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if(this.screen.selectedIndex >= 0 && this.screen.selectedIndex <= this.screen.items.size() - 1) {
         PacketSender.getInstance().sendOpMinus66Bytes(this.screen.selectedIndex, 1);
         this.screen.items.elementAt(this.screen.selectedIndex);
      }
   }
}
