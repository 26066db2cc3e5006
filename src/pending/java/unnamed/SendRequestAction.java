package unnamed;

import java.io.IOException;

final class SendRequestAction implements Task {
   private GameConstants owner;
   private final int id;
   private final byte mode;

   SendRequestAction(GameConstants owner, int id, byte mode) {
      this.owner = owner;
      this.id = id;
      this.mode = mode;
   }

   public final void execute() {
      PacketSender sender = this.owner.sender;
      int id = this.id;
      byte mode = this.mode;
      String text = GameCanvas.session.chatBox.text;
      ConnectionRequest packet = PacketSender.newPacket((byte)-31);

      try {
         packet.output.writeShort(id);
         packet.output.writeByte(mode);
         packet.output.writeUTF(text);
      } catch (IOException e) {
         ;
      }

      sender.connection.send(packet);
      GameCanvas.hideMenu();
   }
}
