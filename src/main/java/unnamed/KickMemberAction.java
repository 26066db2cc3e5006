/*
 * Sends op -13 with the selected member's name. It then removes that member locally, closes the
 * menu and rebuilds the clan list.
 */
package unnamed;

import java.io.IOException;

final class KickMemberAction implements Task {


    private KickConfirmAction confirm;

    KickMemberAction(KickConfirmAction confirm)
    {
		this.confirm = confirm;
    }

    public final void execute()
    {
        PacketSender sender = PacketSender.getInstance();
        // The name must be read before the entry is removed below.
        String name = ((MapCharacter) confirm.screen.members.elementAt(ClanScreen.selectedIndex)).displayName;
        Packet message = PacketSender.createPacket((byte) -13);
        try {
            message.stream.writeUTF(name);
        } catch (IOException e) {}
        sender.connection.send(message);
        confirm.screen.members.removeElementAt(ClanScreen.selectedIndex);
        // Moves the selection back onto the previous entry. From index 0 it becomes -1.
        ClanScreen.selectedIndex--;
        GameCanvas.closeMenu();
        confirm.screen.refreshList();
    }
}
