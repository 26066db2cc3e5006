package unnamed;

final class ExitToHomeConfirmAction implements Task {
   private ActionOwner owner;

   ExitToHomeConfirmAction(ActionOwner owner) {
      this.owner = owner;
   }

   public final void execute() {
      ((SoftKeyView)this.owner.target).menu.action.execute();
      GameCanvas.hideMenu();
   }
}
