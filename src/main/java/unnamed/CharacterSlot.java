package unnamed;

/**
 * One character of the account in the character list (SlotChooser.slots), as the login reply
 * gives it.
 */
final class CharacterSlot {
   /** The character's id on the server; op 13 sends it back to play or restore the character. */
   int slotId;
}
