package unnamed;

/**
 * Sends a single raw byte, 7.
 */
final class SendCommand7 implements Task {
  private GameConstants constants;
  
  SendCommand7(GameConstants paramGameConstants) {
    this.constants = paramGameConstants;
  }
  
  public final void execute() {
    GameConstants.sendRaw(0, true, new byte[] { 7 });
  }
}
