package unnamed;

final class BackToCharacterListTask implements Task {

   /**
    * Goes back to the character list (SlotChooser.close) and drops the creation form.
    */
   public final void execute() {
	   // The form reference is cleared only after the chooser has closed.
	   SlotChooser.getInstance().close();
	   CharacterCreateScreen.instance = null;
   }
}
