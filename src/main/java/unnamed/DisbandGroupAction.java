package unnamed;

/**
 * Task for the party disband; sends through the world's sender rather than the PacketSender
 * singleton.
 */
final class DisbandGroupAction implements Task {
   public final void execute() {
      // Sends the party's disband request: op -7 with sub-code 1 and id 0.
      GameCanvas.world.sender.sendOpMinus7ByteShort(0, (byte)1);
   }
}
