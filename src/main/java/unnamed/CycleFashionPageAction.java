package unnamed;

final class CycleFashionPageAction implements Task {
   private ShowFashionMenuAction menu;

   CycleFashionPageAction(ShowFashionMenuAction menu) {
      this.menu = menu;
   }

   public final void execute() {
      // Steps to the next page, wrapping to 0 once lastPageIndex is passed, then redraws the preview.
      ++this.menu.player.page;
      if (this.menu.player.page > this.menu.player.lastPageIndex) {
         this.menu.player.page = 0;
      }

      this.menu.player.selectedIndex = 0;
      this.menu.player.countPages();
      this.menu.player.showPage(126, 90, 7, this.menu.player.pendingItems, 18, 18);
      GameCanvas.refreshScreen();
   }
}
