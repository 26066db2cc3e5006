package unnamed;

/**
 * Sends the party member id at activeSlot with request type 0.
 */
final class SkillUpgradeScreen implements Task {
  private SlotPanel player;
  
  SkillUpgradeScreen(SlotPanel paramPlayer) {
    this.player = paramPlayer;
  }
  
  public final void execute() {
    PacketSender.getInstance().sendOp7ByteShort(((ItemInfo4)MapCharacter.inventoryQueue.elementAt(this.player.selectedIndex)).itemId, (byte)0);
  }
}
