/*
 * Applies a chosen result according to the last two bytes of data, the final one being the mode
 * and the one before it the choice. Mode 0 updates the current slot panel, refreshes the screen
 * and sends choice, result and the object id as three shorts; mode 1 sends a type 94 packet; any
 * other mode does nothing.
 */
package unnamed;

final class HandleResultCommand implements Task {
   /**
    * Canvas reference for packet operations
    */
   private Canvas canvas;
   /**
    * Result value to process
    */
   private final int value;
   /**
    * Data array containing flags
    */
   private final byte[] data;

   /**
    * Constructor that sets required parameters
    */
   HandleResultCommand(Canvas canvas, int value, byte[] data) {
      this.canvas = canvas;
      this.value = value;
      this.data = data;
   }

   public final void execute() {
      Canvas owner = this.canvas;
      int result = this.value;
      // data needs at least two bytes; for data ending {3, 1} the mode is 1 and the choice 3.
      byte mode = this.data[this.data.length - 1];
      byte choice = this.data[this.data.length - 2];
      if (mode == 0) {
         SlotPanel.getCurrent().selectedFrame = choice;
         SlotPanel.getCurrent().nameWidth = result;
         GameCanvas.updateScreen();
         owner.packetSender.sendThreeShorts((int) choice, result, (int) ((GameObject)owner.gameObject).objectId);
      } else if (mode == 1) {
         PacketSender packetSender = owner.packetSender;
         Packet packet = PacketSender.newPacket((byte) 94);
         try {
            // Packet body is 0, choice, result, one byte each, so only the low 8 bits of result
            // are sent; send errors are swallowed and the screen is refreshed anyway.
            packet.output.writeByte(0);
            packet.output.writeByte(choice);
            packet.output.writeByte(result);
            packetSender.sender.send(packet);
            packet.close();
         } catch (Exception e) {
         }
         GameCanvas.updateScreen();
      }
   }
}
