package unnamed;

/**
 * Sends id 0 with request type 1.
 */
final class SkillSolveScreen implements Task {
  public final void execute() {
    GameCanvas.map.sender.sendTypedRequest(0, (byte)1);
  }
}
