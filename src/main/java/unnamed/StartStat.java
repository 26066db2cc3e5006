package unnamed;

/**
 * One entry of the character-creation start table (CharacterCreateScreen.stats[element][class]), as the
 * login reply gives it.
 */
final class StartStat {
   /** The start value the server gives the class in the element; op 14 sends it back. */
   byte baseValue;
}
