package unnamed;

final class ShowInfoAction implements Task {
   public final void execute() {
      // Sends operation 7 with the player's actor id and sub-code 2.
      GameCanvas.game.sender.sendOp7ByteShort(((Actor2)GameCanvas.game.player).actorId, (byte)2);
   }
}
