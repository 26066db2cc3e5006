package unnamed;

final class CycleFashionPageAction implements Task {
   private ShowFashionMenuAction menu;

   CycleFashionPageAction(ShowFashionMenuAction menu) {
      this.menu = menu;
   }

   public final void execute() {
      // Steps to the next page, wrapping to 0 once stepMax is passed, then redraws the preview.
      ++this.menu.player.stepLimit;
      if (this.menu.player.stepLimit > this.menu.player.stepMax) {
         this.menu.player.stepLimit = 0;
      }

      this.menu.player.selectedIndex = 0;
      this.menu.player.updateStance();
      this.menu.player.drawSprite(126, 90, 7, this.menu.player.pendingItems, 18, 18);
      GameCanvas.refreshScreen();
   }
}
