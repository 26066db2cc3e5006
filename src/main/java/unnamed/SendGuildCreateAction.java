/*
 * Sends a guild-creation request built from the name typed into the shared input dialog and the
 * code chosen from the opener's array. An empty name sends nothing and leaves the dialog open.
 */
package unnamed;

import java.io.IOException;

final class SendGuildCreateAction implements Task {
   private OpenGuildNameAction opener;
   private final short[] codes;
   private final int index;

   SendGuildCreateAction(OpenGuildNameAction opener, short[] codes, int index) {
      this.opener = opener;
      this.codes = codes;
      this.index = index;
   }

   public final void execute() {
      if (!GameCanvas.inputDialog.inputBox.text.equals("")) {
         GameCanvas.closeMenu();
         PacketSender sender = this.opener.world.sender;
         short code = this.codes[this.index];
         String guildName = GameCanvas.inputDialog.inputBox.text;
         // Packet type -10 carries the code as a short, followed by the name as a UTF string.
         Packet packet = PacketSender.createPacket((byte)-10);

         try {
            packet.stream.writeShort(code);
            packet.stream.writeUTF(guildName);
         } catch (IOException e) {
         }

         sender.connection.send(packet);
         // Once the packet is sent, the world screen is started again.
         GameCanvas.world.start();
      }
   }
}
