package unnamed;

/**
 * One character of the account in the character list (SlotChooser.slots), as the login reply
 * gives it.
 */
final class CharacterSlot {
   /** The character's id on the server; op 13 sends it back to play or restore the character. */
   int slotId;
   /** The character's class, an index of CharacterCreateScreen.classNames; its gender, 0 male, 1 female. */
   byte classIndex;
   byte gender;
   short level;
   /** Deleted characters stay in the list until they are restored. */
   boolean deleted;
}
