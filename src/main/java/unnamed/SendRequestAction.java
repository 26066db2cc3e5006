package unnamed;

import java.io.IOException;

final class SendRequestAction implements Task {
   private WorldScreen owner;
   private final int id;
   private final byte mode;

   SendRequestAction(WorldScreen owner, int id, byte mode) {
      this.owner = owner;
      this.id = id;
      this.mode = mode;
   }

   public final void execute() {
      PacketSender sender = this.owner.sender;
      int id = this.id;
      byte mode = this.mode;
      String text = GameCanvas.inputDialog.inputBox.text;
      Packet packet = PacketSender.createPacket((byte)-31);

      try {
         packet.stream.writeShort(id);
         packet.stream.writeByte(mode);
         packet.stream.writeUTF(text);
      } catch (IOException e) {
         ;
      }

      sender.connection.send(packet);
      GameCanvas.closeMenu();
   }
}
