package unnamed;

/**
 * Opens a new character-creation form (GameContext) over the character list.
 */
final class NewCharacterAction implements Task {
   public final void execute() {
      GameCanvas.closeMenu();
      GameContext.instance = new GameContext();
      GameContext.instance.activate();
   }
}
