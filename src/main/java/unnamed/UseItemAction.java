package unnamed;

/**
 * Sends opcode 66 with action 1, only when the selection index falls within the item list.
 */
final class UseItemAction implements Task {
   private MenuScreen screen;

   UseItemAction(MenuScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      MenuScreen menu;
      if((menu = this.screen).selectedIndex >= 0 && menu.selectedIndex <= menu.items.size() - 1) {
         PacketSender.getInstance().sendOp66Bytes(menu.selectedIndex, 1);
         menu.items.elementAt(menu.selectedIndex);
      }
   }
}
