package unnamed;

final class ShutdownTask implements Task {

   /**
    * Closes the character panel before clearing the shared context instance.
    */
   public final void execute() {
	   SlotChooser.getInstance().close();
	   CharacterCreateScreen.instance = null;
   }
}
