package unnamed;

/**
 * Runs the menu action of the owner's target, cast to SoftKeyView, then hides the menu.
 */
final class ExitToHomeAction implements Task {
   private UpgradeItemAction owner;

   ExitToHomeAction(UpgradeItemAction owner) {
      this.owner = owner;
   }

   public final void execute() {
      ((SoftKeyView)this.owner.target).menu.action.execute();
      GameCanvas.hideMenu();
   }
}
