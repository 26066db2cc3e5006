package unnamed;

final class ExitToHomeAction implements Task {
   private ActionOwner owner;

   ExitToHomeAction(ActionOwner owner) {
      this.owner = owner;
   }

   public final void execute() {
      ((SoftKeyView)this.owner.target).menu.action.execute();
      GameCanvas.hideMenu();
   }
}
