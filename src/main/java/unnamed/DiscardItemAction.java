package unnamed;

import java.io.IOException;

final class DiscardItemAction implements Task {

    private DiscardConfirmAction confirm;
    private final int slot;

    DiscardItemAction(DiscardConfirmAction confirm, int slot) {
        this.confirm = confirm;
        this.slot = slot;
    }

    public final void execute() {
        GameCanvas.closeMenu();

        PacketSender sender = PacketSender.getInstance();
        int slot = this.slot;
        PacketSender sender_this = sender;
        // Packet -21 carries the slot number of the item being discarded.
        Packet w = PacketSender.createPacket((byte) -21);
        try {
            w.stream.writeShort(slot);
        } catch (IOException e) {
        }
        Packet w2 = w;

        sender_this.connection.send(w2);
        // The local inventory and skill level are cleared right after sending, without waiting for
        // a server reply.
        confirm.player.items.removeElementAt(confirm.player.selectedIndex);
        Session.countConsumables(MapCharacter.items);
        GameCanvas.dialog = null;
    }
}
