package unnamed;

/**
 * The party menu's "Đuổi": kicks the member picked in the party list, sending its id with
 * request type 0 (op -7).
 */
final class KickPartyMemberAction implements Task {
  private SlotPanel player;
  
  KickPartyMemberAction(SlotPanel player) {
    this.player = player;
  }
  
  public final void execute() {
    // selectedIndex must index partyMembers. Type 0 marks a kick, where 2 marks leaving.
    PacketSender.getInstance().sendOpMinus7ByteShort(((PartyMember)MapCharacter.partyMembers.elementAt(this.player.selectedIndex)).id, (byte)0);
  }
}
