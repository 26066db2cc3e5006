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
        // Packet -21 carries the slot number of the item being discarded.
        Packet packet = PacketSender.createPacket((byte) -21);
        try {
            packet.stream.writeShort(slot);
        } catch (IOException e) {
        }

        sender.connection.send(packet);
        // The item leaves the local list and the consumables are counted again right after sending,
        // without waiting for a server reply.
        confirm.player.items.removeElementAt(confirm.player.selectedIndex);
        Session.countConsumables(MapCharacter.items);
        GameCanvas.dialog = null;
    }
}
