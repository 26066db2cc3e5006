package unnamed;

/**
 * Sends a single raw byte, 7.
 */
final class SendCommand7 implements Task {
  private GameConstants world;
  
  SendCommand7(GameConstants world) {
    this.world = world;
  }
  
  public final void execute() {
    GameConstants.sendRaw(0, true, new byte[] { 7 });
  }
}
