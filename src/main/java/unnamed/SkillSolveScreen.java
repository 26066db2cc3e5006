package unnamed;

/**
 * Sends id 0 with request type 1.
 */
final class SkillSolveScreen implements Task {
  public final void execute() {
    PacketSender.getInstance().sendOp7ByteShort(0, (byte)1);
  }
}
