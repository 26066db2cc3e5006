/*
 * Sends the single byte 7 through `WorldScreen.sendRaw`, with 0 and true as the other arguments.
 */
package unnamed;

final class SendCommand7 implements Task {
  private WorldScreen world;
  
  SendCommand7(WorldScreen world) {
    this.world = world;
  }
  
  public final void execute() {
    WorldScreen.sendRaw(0, true, new byte[] { 7 });
  }
}
