package unnamed;

/**
 * Sends a single raw byte, 7.
 */
final class SendCommand7 implements Task {
  private WorldScreen constants;
  
  SendCommand7(WorldScreen paramGameConstants) {
    this.constants = paramGameConstants;
  }
  
  public final void execute() {
    WorldScreen.sendRaw(0, true, new byte[] { 7 });
  }
}
