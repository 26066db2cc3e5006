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
    GameCanvas.map.sender.sendTypedRequest(((ItemInfo4)MapCharacter.party.elementAt(this.player.activeSlot)).memberId, (byte)0);
  }
}
