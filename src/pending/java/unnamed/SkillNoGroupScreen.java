package unnamed;

/**
 * Sends the hero's id with request type 2.
 */
final class SkillNoGroupScreen implements Task {
  public final void execute() {
    GameCanvas.map.sender.sendTypedRequest(((Actor2)GameCanvas.map.hero).actorId, (byte)2);
  }
}
