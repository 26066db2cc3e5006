package unnamed;

/**
 * Sends the party member id at activeSlot with request type 0.
 */
final class SkillUpgradeScreen implements Task {
  private Player player;
  
  SkillUpgradeScreen(Player paramPlayer) {
    this.player = paramPlayer;
  }
  
  public final void execute() {
    PacketSender.getInstance().sendOp7ByteShort(((PartyMember)MapCharacter.inventoryQueue.elementAt(this.player.selectedIndex)).id, (byte)0);
  }
}
