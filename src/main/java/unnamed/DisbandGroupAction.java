package unnamed;

final class DisbandGroupAction implements Task {
   public final void execute() {
      // Sends operation 7 with id 0 and sub-code 1.
      GameCanvas.world.sender.sendOp7ByteShort(0, (byte)1);
   }
}
