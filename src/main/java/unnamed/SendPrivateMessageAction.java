package unnamed;

import java.io.IOException;

/**
 * Sends a packet with opcode -31 through the owner's sender connection, then closes the menu. The
 * packet carries id, mode and the input dialog's current text.
 */
final class SendPrivateMessageAction implements Task {
   private WorldScreen owner;
   private final int id;
   private final byte mode;

   SendPrivateMessageAction(WorldScreen owner, int id, byte mode) {
      this.owner = owner;
      this.id = id;
      this.mode = mode;
   }

   public final void execute() {
      PacketSender sender = this.owner.sender;
      String text = GameCanvas.inputDialog.inputBox.text;
      Packet packet = PacketSender.createPacket((byte)-31);

      try {
         // writeShort keeps only the low 16 bits of id, and writeUTF encodes the text as
         // length-prefixed modified UTF-8.
         packet.stream.writeShort(this.id);
         packet.stream.writeByte(this.mode);
         packet.stream.writeUTF(text);
      } catch (IOException e) {
         ;
      }

      sender.connection.send(packet);
      GameCanvas.closeMenu();
   }
}
