package unnamed;

/**
 * The character list of the account that has logged in: the login reply (op 1, Session) fills
 * it with one entry per character. The character list screen shows it and LoadSlotAction sends
 * the chosen entry's slotId to play that character, then drops the instance.
 */
final class SlotChooser {
   /** The list of the last good login, or null. */
   static SlotChooser instance;
   /** One entry per character of the account, in the server's order. */
   CharacterSlot[] slots;
   /** The index in slots of the character picked. */
   int selected;
   /** Each entry's preview figure; LoadSlotAction copies the chosen one's looks onto the player. */
   MapCharacter[] actors;
}
