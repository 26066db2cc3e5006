package unnamed;

/**
 * Calls sendOpMinus37Byte with 1 through the owner's sender, then closes the menu.
 */
final class SetLevelAction implements Task {
   private WorldScreen owner;

   SetLevelAction(WorldScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.sender.sendOpMinus37Byte(1);
      GameCanvas.closeMenu();
   }
}
