package unnamed;

import java.io.IOException;

final class SendPrivateMessageAction implements Task {
   private GameConstants owner;
   private final int id;
   private final byte mode;

   SendPrivateMessageAction(GameConstants owner, int id, byte mode) {
      this.owner = owner;
      this.id = id;
      this.mode = mode;
   }

   public final void execute() {
      PacketSender sender = this.owner.sender;
      String text = GameCanvas.inputDialog.inputBox.text;
      ConnectionRequest packet = PacketSender.createPacket((byte)-31);

      try {
         packet.stream.writeShort(this.id);
         packet.stream.writeByte(this.mode);
         packet.stream.writeUTF(text);
      } catch (IOException e) {
         ;
      }

      sender.session.send(packet);
      GameCanvas.closeMenu();
   }
}
