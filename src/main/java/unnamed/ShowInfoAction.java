package unnamed;

final class ShowInfoAction implements Task {
   public final void execute() {
      // Sends operation 7 with the player's actor id and sub-code 2.
      PacketSender.getInstance().sendOp7ByteShort(((MapObject)GameCanvas.world.player).id, (byte)2);
   }
}
