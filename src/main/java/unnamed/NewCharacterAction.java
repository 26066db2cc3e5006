package unnamed;

/**
 * Opens a new character-creation form (CharacterCreateScreen) over the character list.
 */
final class NewCharacterAction implements Task {
   public final void execute() {
      // The open menu is closed before the creation form becomes the active screen.
      GameCanvas.closeMenu();
      CharacterCreateScreen.instance = new CharacterCreateScreen();
      CharacterCreateScreen.instance.activate();
   }
}
