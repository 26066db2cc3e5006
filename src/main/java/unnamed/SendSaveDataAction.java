/*
 * Applies each pending entry to the panel, then sends packet -52 with the save type, the save id
 * and one byte row per recipe. It then runs the right item's action and refreshes the screen.
 */
package unnamed;

final class SendSaveDataAction implements Task {

    private SlotPanel player;
    private final byte[][] data;

    public final void execute() {
        for (int idx = this.player.pendingItems.size() - 1; idx >= 0; idx--) {
            ItemSlot itemslot = (ItemSlot) this.player.pendingItems.elementAt(idx);
            SlotPanel.applyEntry(this.player, itemslot);
        }
        PacketSender packetSender = PacketSender.getInstance();
        short recipeCount = (short) this.player.recipes.size();
        short saveId = SlotPanel.saveId;

        Packet message = new Packet((byte) -52);
        // A write failure is only printed, and the packet is still sent with whatever bytes were
        // written before it.
        try {
            message.stream.writeByte(SlotPanel.saveType);
            message.stream.writeShort(saveId);
            // one row of bytes per recipe
            for (int i = 0; i < recipeCount; i++) {
                // data needs at least as many rows as there are recipes; rows may differ in
                // length, and each row is written whole.
                for (int j = 0; j < this.data[i].length; j++) {
                    message.stream.writeByte(this.data[i][j]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        packetSender.connection.send(message);
        this.player.rightItem.action.execute();
        GameCanvas.refreshScreen();
    }

    SendSaveDataAction(SlotPanel player, byte[][] bytes) {
        this.player = player;
        this.data = bytes;
    }
}
