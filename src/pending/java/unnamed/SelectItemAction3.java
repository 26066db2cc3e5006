/*
 * Sends op -7 with sub-code 0 and the id of the party member at the panel's cursor.
 */
package unnamed;

final class SelectItemAction3 implements Task {
   private SlotPanel panel;

   SelectItemAction3(SlotPanel panel) {
      this.panel = panel;
   }

   public final void execute() {
      PartyMember info = (PartyMember)MapCharacter.partyMembers.elementAt(this.panel.cursor);
      GameCanvas.game.sender.sendOpMinus7ByteShort(info.id, (byte)0);
   }
}
