package unnamed;

/**
 * Sends the hero's id with request type 2.
 */
final class SkillNoGroupScreen implements Task {
  public final void execute() {
    PacketSender.getInstance().sendOp7ByteShort(((MapObject)GameCanvas.world.player).id, (byte)2);
  }
}
