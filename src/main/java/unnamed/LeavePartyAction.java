package unnamed;

/**
 * The party menu's "Rời nhóm": leaves the party, sending the hero's own id with request type
 * 2 (op -7).
 */
final class LeavePartyAction implements Task {
  public final void execute() {
    // Sends the hero's own id, where a kick sends the member's id.
    PacketSender.getInstance().sendOpMinus7ByteShort(GameCanvas.world.player.id, (byte)2);
  }
}
