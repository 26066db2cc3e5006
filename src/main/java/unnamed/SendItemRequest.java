/*
 * Sends the item request confirmed in ConfirmItemAction. It reads the panel's item code and type,
 * writes them into a packet of type -76 and then clears the dialog.
 */
package unnamed;

final class SendItemRequest implements Task {
   private ConfirmItemAction owner;

   SendItemRequest(ConfirmItemAction owner) {
      this.owner = owner;
   }

   public final void execute() {
      PacketSender packetSender = PacketSender.getInstance();
      byte itemType = (byte)this.owner.panel.itemType;
      short itemCode = this.owner.panel.itemCode;
      Packet packet = PacketSender.createPacket((byte)-76);

      try {
         // The write order is the wire layout: the short code first, then the one-byte type.
         packet.stream.writeShort(itemCode);
         packet.stream.writeByte(itemType);
         packetSender.connection.send(packet);
         packet.flush();
      } catch (Exception e) {
      }

      // Runs whether or not the send failed, so the dialog always closes.
      GameCanvas.dialog = null;
   }
}
